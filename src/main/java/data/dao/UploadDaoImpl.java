/*
 * Tracks upload requests per device serial through "upload" mapped statements on an injected
 * SqlMapClient. sendUpload inserts a serial/url map and returns the generated key, two getters
 * read pending state, and setUploadCompleted runs the completion update for the serial. Every
 * exception from iBATIS or a result cast is rethrown wrapped in RuntimeException.
 */
package data.dao;

import com.ibatis.sqlmap.client.SqlMapClient;

import data.domains.Upload;

import java.util.HashMap;
import java.util.Map;

public class UploadDaoImpl implements IUploadDao {
    private SqlMapClient sqlMapClient;

    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }

    @Override
    public long sendUpload(String serial, String url) {
        Map map = new HashMap();
        map.put("serial", serial);
        map.put("url", url);
        try {
            // The insert must yield a non-null Long key; otherwise the unboxing cast throws and
            // the catch wraps it.
            return (long) sqlMapClient.insert("upload.addUpload", map);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public long getNotUploaded(String serial) {
        try {
            Object obj = sqlMapClient.queryForObject("upload.getNotUploaded", serial);
            // A missing row becomes 0, and a present value must be a Long: an Integer result fails
            // the unboxing cast with ClassCastException, rethrown wrapped.
            return obj == null ? 0 : (long) obj;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Upload getWaitingUpload(String serial) {
        try {
            return (Upload) sqlMapClient.queryForObject("upload.getWaitingUpload", serial);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void setUploadCompleted(String serial) {
        try {
            sqlMapClient.update("upload.setUploadCompleted", serial);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
