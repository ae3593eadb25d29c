package dk.allavan.pac;

import dk.allavan.pac.util.PACUtil;

import java.awt.Component;
import java.awt.Container;
import java.beans.beancontext.BeanContextChildSupport;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * This class provides a basic implementation of the Agent interface. It is
 * expected that most concrete Agents will subclass this to provide the
 * basic functionality of Agents as defined in the PAC-A pattern.
 *
 */
public abstract class AbstractAgent extends BeanContextChildSupport implements Agent {

  protected String name;
  protected String shortDescription;
  protected CompositeAgent parent;
  protected HashMap properties;
  protected int state = STATE_UNKNOWN;

  public AbstractAgent() {
    // Defaults to the inherited toString() text until setName() or a subclass assigns a name.
    name = toString();
  }

  /**
   * Get a handle to the parent BeanContext of the agent.
   *
   * @return Returns teh parent Context. If the Agent hasn't been added to a
   * Context, the method will return null. If the Parent is not an Agent, the
   * method will return null.
   */
  public CompositeAgent getParent() {
    // Only a CompositeAgent context counts as a parent; an agent in a plain BeanContext, or in
    // none, gets null.
    if (getBeanContext() instanceof CompositeAgent) {
      return (CompositeAgent) getBeanContext();
    }
    return null;
  }

  /**
   * Get the state of the agent.
   *
   * @return Returns the state. Will return one of the state constants.
   */
  public int getState() {
    return state;
  }

  public String getName() {
    return name;
  }

  public Icon getIcon() {
    return null;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  /**
   * This method will construct the presentation of the Agent. It is started as the first thing
   * in the init procedure of the Agent, meaning it can access initialization parameters set by the
   * parent etc.
   * It is not expected that this will happen in ordinary subclasses. Generally, it will be much easier
   * to define the presentation as part of the getPresentation method; by then it will be defined
   * in the most optimal sequence of events.
   */
  protected void createPresentation() {
    // Override if you want to create presentation during init
  }

  //----------------------------------
  // Assert helpers
  //----------------------------------
  protected void assert_(boolean condition, RuntimeException ex) throws RuntimeException {
    if (!condition) {
      throw ex;
    }
  }

  protected void assert_(boolean condition, String message) throws RuntimeException {
    if (!condition) {
      throw new RuntimeException(message);
    }
  }

  protected void assertState(boolean condition, String message) throws IllegalStateException {
    if (!condition) {
      throw new IllegalStateException(message);
    }
  }

  protected void assertArgument(boolean condition, String message) throws IllegalArgumentException {
    if (!condition) {
      throw new IllegalArgumentException(message);
    }
  }

  protected void assertInstanceOf(Object argument, Class expected, String message) throws RuntimeException {
    // A null argument throws NullPointerException from getClass() instead of the given message or
    // exception.
    if (!expected.isAssignableFrom(argument.getClass())) {
      throw new RuntimeException(message);
    }
  }

  protected void assertInstanceOf(Object argument, Class expected, RuntimeException ex) throws RuntimeException {
    if (!expected.isAssignableFrom(argument.getClass())) {
      throw ex;
    }
  }

  // Implemented by the concrete subclass. It will provide the presentation
  // for itself and its child objects.
  public abstract Container getPresentation();

  protected void initConnections() {
    // Override if you have inter-agent connections to establish during the
    // initialization sequence. It can be connections to your children or
    // to elements outside the agent hierarchy.
  }

  /**
   * The initialization of the Agent. The method will define the
   * presentation of the Agent, set up connections etc.
   */
  public final void init() {
    // Runs only from STATE_UNKNOWN; any later call is logged and ignored, never thrown.
    // beforeInit() still sees STATE_UNKNOWN. createPresentation() runs before initConnections() so
    // connections can attach to the new components. afterInit() sees STATE_INITIALIZED.
    if (state == STATE_UNKNOWN) {
      beforeInit();
      state = STATE_INITIALIZING;
      createPresentation();
      initConnections();
      doInit();
      state = STATE_INITIALIZED;
      afterInit();
    }
    else {
      PACUtil.logError("Illegal State: (" + PACUtil.state(this) + ") when trying to init " + toString());
    }
  }
  
  protected void beforeInit(){
    // Override if you want to do stuff before the reset of the init procedure
  }
  
  protected void doInit(){
    // Override to receive basic hook into the init process. An example
    // would be to set up and show popup windows.
  }

  protected void afterInit(){
    // Override if you want to do stuff at the end of the basic init procedure
  }

  /**
   * Start the Agent. This is an implementation hook that can be used to set
   * model data for instance.
   */
  public final void start() {
    // Allowed from INITIALIZED or STOPPED, so a stopped agent can be started again; in any other
    // state the call only logs an error.
    if (state == STATE_INITIALIZED || state==STATE_STOPPED) {
      beforeStart();
      state = STATE_STARTING;
      doStart();
      state = STATE_STARTED;
      afterStart();
    }
    else {
      PACUtil.logError("Illegal State: (" + PACUtil.state(this) + ") when trying to start agent " + toString());
    }
  }

  protected void doStart() {
    // Override if you need to do stuff after super.start() but before state was set
  }

  protected void beforeStart() {
    // Override if you want to do stuff before the reset of the start procedure
  }

  protected void afterStart() {
    // Override if you want to do stuff at the end of the basic start procedure
  }

  public final void stop() {
    // Only a started agent is stopped; the call is logged and ignored in every other state.
    if (state == STATE_STARTED) {
      beforeStop();
      state = STATE_STOPPING;
      doStop();
      state = STATE_STOPPED;
      afterStop();
    }
    else {
      PACUtil.logError("Illegal State: (" + PACUtil.state(this) + ") when trying to stop agent " + toString());
    }
  }

  protected void doStop() {
    // Override if you need to do stuff after super.stop() but before state was set
  }

  protected void beforeStop() {
    // Override if you want to do stuff before the reset of the stop procedure
  }

  protected void afterStop() {
    // Override if you want to do stuff at the end of the basic stop procedure
  }

  public final void destroy() {
    // An agent that was never started may be destroyed directly, but a started one must be stopped
    // first. Unlike the composite, doDestroy() runs here before the agent leaves its parent.
    if (state == STATE_STOPPED || state == STATE_INITIALIZED) {
      beforeDestroy();
      state = STATE_DESTROYING;
      doDestroy();

      // TODO: What happens if the parent has been devalidated before calling destroy?
      if (getParent() != null) {
        // The parent's removal hook drops this agent from its child list. The state is already
        // DESTROYING, so the hook does not call stop().
        getParent().remove(this);
      }
      state = STATE_DESTROYED;
      afterDestroy();
    }
    else {
      PACUtil.logError("Illegal State: (" + PACUtil.state(this) + ") when trying to destroy agent " + toString());
    }
  }

  protected void doDestroy() {
    // Override if you need to do stuff after super.destroy() but before state was set
  }

  protected void beforeDestroy() {
    // Override if you want to do stuff before the reset of the destroy procedure
  }

  protected void afterDestroy() {
    // Override if you want to do stuff at the end of the basic destroy procedure
  }

  protected void setName(String name) {
    this.name = name;
  }

  public void setProperty(String key, Object value) {
    // Created on first use, so agents without properties hold no map.
    if (properties == null) {
      properties = new HashMap();
    }
    properties.put(key, value);
  }

  public Object getProperty(String key) {
    // containsKey() is used rather than a null check, so a key set locally to null hides the
    // parent's value and returns null.
    if (properties != null && properties.containsKey(key)) {
      return properties.get(key);
    }
    else if (getParent() != null) {
      return getParent().getProperty(key);
    }
    else {
      return null;
    }
  }

  protected Component getPresentationRoot() {
    // Walks up from the presentation to its window or topmost ancestor; null when
    // getPresentation() returns null.
    return SwingUtilities.getRoot(getPresentation());
  }
}
