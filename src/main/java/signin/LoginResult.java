/*
 * The outcome of a sign-in: Cancelled is one shared instance, and Failure carries three strings.
 */
package signin;

public abstract class LoginResult {

    public static final class Cancelled extends LoginResult {
        public static final Cancelled INSTANCE = new Cancelled();
    }

    public static final class Failure extends LoginResult {
        public final String errorCode;
        public final String errorDetail;
        public final String errorMessage;
        public final String requestId;

        /**
         * The parameter order differs from the field order, and errorMessage is set here rather
         * than passed in.
         */
        public Failure(String requestId, String errorCode, String errorDetail) {
            this.requestId = requestId;
            this.errorMessage = "";
            this.errorCode = errorCode;
            this.errorDetail = errorDetail;
        }
    }
}
