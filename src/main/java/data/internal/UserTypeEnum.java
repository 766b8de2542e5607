/*
 * Converts UserType values to and from integer columns for iBATIS. Writes use the constant's
 * getValue code, and reads and textual defaults go back through UserType.valueOf(int).
 */
package data.internal;

import com.ibatis.sqlmap.client.extensions.ParameterSetter;
import com.ibatis.sqlmap.client.extensions.ResultGetter;
import com.ibatis.sqlmap.client.extensions.TypeHandlerCallback;

import data.lcp.UserType;

import java.sql.SQLException;

public class UserTypeEnum implements TypeHandlerCallback {

	@Override
	public void setParameter(
			ParameterSetter paramSetter, Object parameter)
			throws SQLException {
		// The parameter must be a UserType; any other type fails the cast.
		paramSetter.setInt(((UserType)parameter).getValue());
	}

	@Override
	public Object getResult(ResultGetter resultGetter)
			throws SQLException {
		int s = resultGetter.getInt();
        // wasNull is checked after getInt, so a SQL NULL becomes null instead of the code 0.
        return resultGetter.wasNull() ? null : UserType.valueOf(s);
	}

	@Override
	public Object valueOf(String s) {
		try {
            int i = Integer.parseInt(s);
            return UserType.valueOf(i);
        } catch (Exception e) {
            // A non-numeric string and any exception from UserType.valueOf are both rethrown
            // wrapped in a RuntimeException.
            throw new RuntimeException("Failed to initialize AccountProfile via default value", e);
        }
	}

}
