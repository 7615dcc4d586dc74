package settings;

/**
 * A dependency ComponentHolder holds; the providers hand it out as it is.
 */
public interface SettingsComponent {
}
