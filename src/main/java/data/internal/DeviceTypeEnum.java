/*
 * Converts DeviceType values to and from integer database columns for iBATIS. Writes store the
 * constant's getValue code, reads map the stored code back through DeviceType.valueOf(int), and
 * valueOf(String) parses a textual default the same way.
 */
package data.internal;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import data.lcp.DeviceType;

import java.sql.SQLException;

public class DeviceTypeEnum implements TypeHandlerCallback {

	@Override
	public void setParameter(
			ParameterSetter paramSetter, Object parameter)
			throws SQLException {
		// The parameter must be a DeviceType; any other type fails the cast with a
		// ClassCastException.
		paramSetter.setInt(((DeviceType)parameter).getValue());
	}

	@Override
	public Object getResult(ResultGetter resultGetter)
			throws SQLException {
		int s = resultGetter.getInt();
        // A SQL NULL yields null. An unknown code also yields null, because
        // DeviceType.valueOf(int) returns null when nothing matches.
        return resultGetter.wasNull() ? null : DeviceType.valueOf(s);
	}

	@Override
	public Object valueOf(String value) {
		try {
            int i = Integer.parseInt(value);
            return DeviceType.valueOf(i);
        } catch (Exception e) {
            throw new RuntimeException("Failed to initialize AccountProfile via default value", e);
        }
	}

}
