package dk.allavan.pac;

/**
 * Sadly, creating a root agent requires an number of default implementations. This class
 * should be used to create top level Agents.
 *
 */
public abstract class AbstractRootAgent extends AbstractCompositeAgent {

  public AbstractRootAgent() {
    super();
  }

  public Object getProperty(String key) {
    Object value = super.getProperty(key);

    // A null from the agent chain, including a key set to null, falls back to a JVM system
    // property.
    if (value == null) {
      value = System.getProperty(key);
    }
    return value;
  }
}
