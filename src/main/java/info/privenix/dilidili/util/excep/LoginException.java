/*
 * Unchecked exception whose fixed message asks the user to log in first.
 */
package info.privenix.dilidili.util.excep;

public class LoginException extends RuntimeException {
    public LoginException() {
        super("请先登录!");
    }
}
