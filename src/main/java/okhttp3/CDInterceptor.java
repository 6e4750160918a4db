/*
 * Interceptor shape: it reads Chain's request and gets a Response by calling proceed.
 */
package okhttp3;

public interface CDInterceptor {

    Response intercept(Chain chain);

    interface Chain {

        CDConnection connection();

        Response proceed(Request request);

        Request request();

        CDCall call();
    }

}
