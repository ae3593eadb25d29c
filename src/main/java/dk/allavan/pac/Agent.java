package dk.allavan.pac;

import java.awt.Container;
import java.beans.beancontext.BeanContextChild;

import javax.swing.Icon;

/**
 * The basic components in the P/C/A pattern are the Agents.
 * This interface represents the agent part of the pattern. An
 * Agent will maintain the presentation (Component MVC/Swing
 * components or Model for presentations without graphics),
 * handle connection between other Agents and be the communication
 * point for the parent agent.
 *
 */
public interface Agent extends BeanContextChild {

  /**
   * Lifecycle order in the abstract classes: UNKNOWN, INITIALIZING, INITIALIZED, STARTING,
   * STARTED, STOPPING, STOPPED, then back to STARTING on restart. DESTROYING and DESTROYED follow
   * from INITIALIZED or STOPPED. Calls out of order are logged, not thrown.
   */
  public static final int STATE_UNKNOWN = 0;
  public static final int STATE_INITIALIZING = 1;
  public static final int STATE_INITIALIZED = 2;
  public static final int STATE_STARTING = 3;
  public static final int STATE_STARTED = 4;
  public static final int STATE_STOPPING = 5;
  public static final int STATE_STOPPED = 6;
  public static final int STATE_DESTROYING = 7;
  public static final int STATE_DESTROYED = 8;

  /**
   * Initialize the Agent. The abstract implementations provide several
   * more specific hooks to override and further configure the init process.
   */
  public void init();

  /**
   * Start the Agent. This is an implementation hook that can be used to set
   * model data for instance.
   */
  public void start();

  /**
   * Stop the Agent. The Agent should unregister all of the observers defined
   * in the start() method.
   */
  public void stop();

  /**
   * This will free up releant system ressources. Sometimes the
   * presentation can be reused, but normally this won't be the case.
   */
  public void destroy();

  /**
   * @return Returns the component that is the presentation of the Agent and
   * its children.
   */
  public Container getPresentation();

  /**
   * @return Returns the state of the Agent. It can be one of the following:
   * STATE_UNKNOWN
   * STATE_INITIALIZING
   * STATE_INITIALIZED
   * STATE_STARTING
   * STATE_STARTED
   * STATE_STOPPING
   * STATE_STOPPED
   * STATE_DESTROYING
   * STATE_DESTROYED
   */
  public int getState();

  /**
   * @return Name used in a user interface to identify the agent..
   * For the agent to be used in menus etc. The getIcon can
   * be used to associate a pictogram with the name.
   */
  public String getName();

  /**
   * @return Icon that can be used to visualize the action..
   */
  public Icon getIcon();

  /**
   * Get a handle to the parent BeanContext of the agent.
   *
   * @return Returns teh parent Context. If the Agent hasn't been added to a
   * Context, the method will return null. If the Parent is not an Agent, the
   * method will return null.
   */
  public CompositeAgent getParent();

  /**
   * While getName can provide both the name and an icon,
   * this function provides a text used when the agent should be described.
   * Example could be tool tips.
   *
   * @return Returns a string describing the agent. The string should be short and describing.
   */
  public String getShortDescription();

  /**
   * In the composite classes, a key missing locally is looked up through the parent agents; the
   * result is null if none holds it.
   */
  public Object getProperty(String key);

  /**
   * Stores the value on this agent only; a null value is kept as a real entry.
   */
  public void setProperty(String key, Object object);
}
