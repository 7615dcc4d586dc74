package client;

/**
 * The app's one API client.
 */
public final class ApiClient {
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static final ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }
}
