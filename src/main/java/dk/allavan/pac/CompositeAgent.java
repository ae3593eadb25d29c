package dk.allavan.pac;

import java.beans.beancontext.BeanContextServices;

/**
 * An interface for an Agent that can contain other Agents.
 * This interface provide the basic hierarchival structure of
 * the model from the P/C/A patterns. The composite objects
 * doesn't (generally) provide direct functionality to present
 * objects in an interface (in swing). The reason for this is
 * that off the above reasons - the composite agent only
 * manages the connection to other elements in the model.<br>
 * The <code>CompositeAgent</code> can manage other
 * <code>CompositeAgents</code> and normal <code>Agents</code>.<br>
 * The interface is based on the Sun's Beancontext class.
 *
 */
public interface CompositeAgent extends Agent, BeanContextServices {
}
