/*
 * Converts UserStatus values to and from integer columns for iBATIS. Writes use the constant's
 * getValue code, and reads and textual defaults go back through UserStatus.valueOf(int).
 */
package data.internal;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import data.lcp.UserStatus;

import java.sql.SQLException;

public class UserStatusEnum implements TypeHandlerCallback {

	@Override
	public void setParameter(ParameterSetter setter, Object parameter)
			throws SQLException {
		// The parameter must be a UserStatus; any other type fails the cast.
		setter.setInt(((UserStatus)parameter).getValue());
	}

	@Override
	public Object getResult(ResultGetter getter) throws SQLException {
		int s = getter.getInt();
        // wasNull is checked after getInt, so a SQL NULL becomes null instead of the code 0.
        return getter.wasNull() ? null : UserStatus.valueOf(s);
	}

	@Override
	public Object valueOf(String s) {
		try {
            int i = Integer.parseInt(s);
            return UserStatus.valueOf(i);
        } catch (Exception e) {
            // A non-numeric string and any exception from UserStatus.valueOf are both rethrown
            // wrapped in a RuntimeException.
            throw new RuntimeException("Failed to initialize AccountProfile via default value", e);
        }
	}

}
