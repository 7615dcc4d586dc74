package components;

/**
 * Makes one component instance from the container of the others.
 */
public interface InstanceFactory {
    /**
     * The instance is built from container and returned as Object, so callers cast it.
     */
    Object createRegistrar(InstanceSource container);
}
