/*
 * Reads and writes device parameters, model parameter definitions, pending parameter changes and
 * their error messages through iBATIS mapped statements in the "params" namespace. Each method
 * packs its arguments into one parameter object and runs one query, insert or update on the shared
 * SqlMapClient. That object is a raw value, a domain object or a HashMap whose keys the statement
 * binds by name. The untyped result is cast to the declared return type, and failures surface as
 * an unchecked RuntimeException wrapping the cause.
 */
package data.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import data.domains.ChangedParams;
import data.domains.DefaultParamValue;
import data.domains.DeviceParam;
import data.domains.Parameter;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamDaoImpl implements IParamDao {
    /**
     * Set only through setSqlMapClient; while it is null every method fails with a
     * NullPointerException, wrapped or not depending on which exceptions that method catches.
     */
    private SqlMapClient sqlMapClient;

    @Override
    public DeviceParam getParamIdBySerialandParamId(String serial, long id) {
        // The keys "serial" and "id" are the names the mapped statement binds, so renaming either
        // breaks the lookup; the long id is autoboxed to Long.
        Map map = new HashMap();
        map.put("serial", serial);
        map.put("id", id);
        try {
            // queryForObject gives null when no row matches, so an unknown serial/id pair returns
            // null rather than throwing.
            return (DeviceParam) sqlMapClient
                    .queryForObject("params.selectParamIdBySerialandParamId", map);
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<DeviceParam> getDeviceparamsBySerialNumber(String serial) {
        try {
            // The raw List from iBATIS is returned as List<DeviceParam> by unchecked conversion;
            // element types are only checked when a caller reads them.
            return sqlMapClient.queryForList("params.selectDeviceparamsBySerialNumber", serial);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<ChangedParams> getAllChangedParams(String serial) {
        try {
            return sqlMapClient.queryForList("params.selectAllChangedParams", serial);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<ChangedParams> getAllChangesForThisParam(String serial, long paramId) {
        try {
            Map map = new HashMap();
            map.put("serial", serial);
            // This statement binds the key paramId, not id as in getParamIdBySerialandParamId.
            map.put("paramId", paramId);
            return sqlMapClient.queryForList("params.selectAllChangesForThisParam",map);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public long addNewParamInTmp(ChangedParams changed) {
        try {
            // insert returns the statement's key as an Object and the cast unboxes it, so a null
            // key raises NullPointerException and a non-Long key raises ClassCastException, both
            // rethrown wrapped.
            return (long) sqlMapClient.insert("params.addNewParamInTmp", changed);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public ChangedParams getLastChangeForThisParam(DeviceParam deviceParam) {
        try {
            return (ChangedParams) sqlMapClient.queryForObject
                    ("params.getLastChangeForThisParam", deviceParam);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Parameter> getParameterList(int modelId) {
        try {
            // Takes an int model id while getAllParamsByModelId takes a long, so the statement
            // receives an Integer here and a Long there.
            return sqlMapClient.queryForList("params.getParameterListByModel", modelId);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<Parameter> getAllParamsByModelId(long selectedModel) {
        try {
            return sqlMapClient.queryForList("params.getAllParamsByModelId",selectedModel);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setParamDefaultForModel(long parameter) {
        try {
            // The affected-row count from update is discarded, so an id matching no row passes
            // silently.
            sqlMapClient.update("params.setParamDefaultForModel", parameter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setParamNotDefaultForModel(long parameter) {
        try {
            sqlMapClient.update("params.setParamNotDefaultForModel", parameter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<DeviceParam> getDeviceparamsBySerialNumberForAdmin(String serial) {
        try {
            // Same shape as getDeviceparamsBySerialNumber; only the statement id differs, so any
            // difference in the rows returned comes from that statement.
            return sqlMapClient.queryForList("params.selectDeviceparamsBySerialNumberForAdmin", serial);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<DeviceParam> getDeviceparamsBySerialNumberForOperator(String serial) {
        try {
            return sqlMapClient.queryForList("params.selectDeviceparamsBySerialNumberForOperator", serial);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public List<DeviceParam> getDeviceparamsBySerialNumberDefaults(String serial) {
        try {
            return sqlMapClient.queryForList("params.getDeviceparamsBySerialNumberDefaults", serial);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setVisibleForOperator(Long paramId) {
        try {
            // paramId is passed boxed, so a null id is handed to the statement instead of failing
            // here.
            sqlMapClient.update("params.setVisibleForOperator", paramId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ChangedParams getAppliedForParamChanges(String serial, String paramName) {
        try {
            Map<String, String> map = new HashMap();
            map.put("serial", serial);
            map.put("paramName", paramName);
            return (ChangedParams) sqlMapClient.queryForObject("params.getAppliedForParamChanges", map);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public data.domains.Error getErrorMsgByChangeId(long changeId) {
        try {
            // Fully qualified data.domains.Error avoids the clash with java.lang.Error, which
            // every class imports implicitly.
            return (data.domains.Error) sqlMapClient.queryForObject("params.getErrorMsgByChangeId", changeId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getDefValueOfParam(long paramId, String serial) {
        try {
            Map param = new HashMap();
            param.put("id", paramId);
            param.put("serial", serial);
            // The result is cast to String, so the statement must return a string column; no row
            // gives null.
            return (String) sqlMapClient.queryForObject("params.getDefValueOfParam", param);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getIntervalBySerial(String serial) {
        try {
            // toString on a null result throws NullPointerException, so a serial with no interval
            // row ends as a wrapped RuntimeException rather than 0.
            String interval = sqlMapClient.queryForObject("params.getIntervalBySerial", serial).toString();
            int intervalToInt;
            // a non-numeric interval value falls back to 0
            try {
                // parseInt accepts only plain integers: "30" gives 30, while "12.5" or " 30" with
                // a leading space throw and yield 0.
                intervalToInt = Integer.parseInt(interval);
            } catch (NumberFormatException ex) {
                intervalToInt = 0;
            }
            return intervalToInt;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setParamDefaultValueForModel(DefaultParamValue defaultParamValue) {
        try {
            Map map = new HashMap();
            // Only paramId and paramValue are copied into the map; no other property of
            // DefaultParamValue reaches the statement.
            map.put("paramId", defaultParamValue.getParamId());
            map.put("paramValue", defaultParamValue.getParamValue());
            sqlMapClient.update("params.setParamDefaultValueForModel", map);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setNotVisibleForOperator(Long paramId) {
        try {
            sqlMapClient.update("params.setNotVisibleForOperator", paramId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setVisibleForAdmin(Long paramId) {
        try {
            sqlMapClient.update("params.setVisibleForAdmin", paramId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getParamTypeById(long paramId) {
        try {
            // Converting with toString accepts any non-null result type, but a missing row throws
            // and is rethrown wrapped.
            return sqlMapClient.queryForObject("params.getParamTypeById", paramId).toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void updateDeviceParam(long deviceParamId, String newValue) {
        try {
            Map map = new HashMap();
            map.put("deviceParamId", deviceParamId);
            map.put("newValue", newValue);
            sqlMapClient.update("params.updateDeviceParam", map);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setNotVisibleForAdmin(Long paramId) {
        try {
            sqlMapClient.update("params.setNotVisibleForAdmin", paramId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ChangedParams getNotAppliedChanges(ChangedParams changed) {
        try {
            // The ChangedParams argument serves only as the query parameter; the match comes back
            // as a separate result object, or null when nothing matches.
            return (ChangedParams) sqlMapClient.queryForObject("params.getNotAppliedChanges",changed);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setErrorMsgSended(long changesId) {
        try {
            sqlMapClient.update("params.setErrorMsgSended",changesId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public long addSendedErrorMsg(data.domains.Error error) {
        try {
            // Same unboxing rule as addNewParamInTmp: the statement must yield a Long key.
            return (long) sqlMapClient.insert("params.addSendedErrorMsg", error);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getSomeParameterValue(String serial, String paramName) {
        Map map = new HashMap();
        map.put("serial", serial);
        map.put("paramName", paramName);
        try {
            // Unlike getDefValueOfParam, the result goes through toString, so a numeric column
            // also comes back as text and no match throws instead of returning null.
            return sqlMapClient.queryForObject("params.getSomeParameterValue", map).toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ChangedParams getNotAppliedChangeForParam(long deviceParamId) {
        try {
            return (ChangedParams) sqlMapClient.queryForObject("params.getNotAppliedChangeForParam",
                    deviceParamId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Setter injection point; call once before use, since the field has no other initialiser and
     * no method checks it.
     */
    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }
}
