package components;

/**
 * The container a component instance is made from.
 */
public interface InstanceSource {
}
