package dk.allavan.pac;

import dk.allavan.pac.util.PACUtil;

import java.awt.Component;
import java.awt.Container;
import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesSupport;
import java.beans.beancontext.BeanContextSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

/**
 * As a delegate of a BeanContextServices implementation, this class provides the Agent the
 * ability to provide services to its children. Normally, the
 * Agent won't need this part of the Composite Agent. The
 * Presentation of an Agent is child objects of the JComponent
 * returned by the Presentation. These JComponents will often
 * provide services for the child Inspectors/Views or the
 * OparationBuilders/Controls.
 *
 */
public abstract class AbstractCompositeAgent extends BeanContextServicesSupport implements CompositeAgent, BeanContextServiceProvider {

  protected int state = STATE_UNKNOWN;
  /**
   * Holds only the Agent children, in the order they were added; other bean context children exist
   * only in the superclass collection.
   */
  protected List childrenList;
  protected String name;
  protected String shortDescription;
  protected HashMap properties;

  public AbstractCompositeAgent() {
    name = toString();
    childrenList = new ArrayList();
  }

  /**
   * Called by BeanContextSupport after a child is added; non-Agent children are not tracked here.
   */
  protected void childJustAddedHook(Object child, BeanContextSupport.BCSChild peer) {
    if (child instanceof Agent) {
      childrenList.add(child);
    }
  }

  protected void childJustRemovedHook(Object child, BeanContextSupport.BCSChild peer) {
    if (child instanceof Agent) {
      Agent agent = (Agent) child;

      // A child removed while running is stopped first, so its stop hooks run before it leaves the
      // presentation.
      if (agent.getState() == STATE_STARTED) {
        agent.stop();
      }

      childrenList.remove(agent);
      removeChildFromPresentation(agent);
    }
  }

  public Iterator iterator() {
    // Iterates Agent children only, so the loops below can cast to Agent. clear() uses
    // super.iterator() to reach every child.
    return childrenList.iterator();
  }

  public void setName(String name) {
    this.name = name;
  }

  public void clear() {
    // Snapshot first, because remove() changes the collection being iterated.
    Iterator it = super.iterator();
    ArrayList children = new ArrayList();

    while (it.hasNext()) {
      children.add(it.next());
    }

    for (int i = 0; i < children.size(); i++) {
      remove(children.get(i));
    }
  }

  protected void removeChildFromPresentation(Agent child) {
    // Overwrite to be sure that agent is removed from
    // presentation
  }

  public CompositeAgent getParent() {
    if (getBeanContext() instanceof CompositeAgent) {
      return (CompositeAgent) getBeanContext();
    }
    return null;
  }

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

  protected void initChildren() {
    // A BeanContext is a Collection, so the agent is Iterable; iterator() above yields only
    // Agents.
    for (Agent child : (Iterable<Agent>) this) {
      child.init();
    }
  }

  protected void startChildren() {
    for (Agent child : (Iterable<Agent>) this) {
      child.start();
    }
  }

  protected void stopChildren() {
    for (Agent child : (Iterable<Agent>) this) {
      // Only running children are stopped; stop() on any other child would only log an error.
      if (child.getState() == STATE_STARTED) {
        child.stop();
      }
    }
  }

  protected void destroyChildren() {
    // Copied to an array because each remove() runs childJustRemovedHook, which shrinks
    // childrenList. Children are removed, not destroyed; the hook stops any that are still
    // running.
    Agent[] children = new Agent[childrenList.size()];
    childrenList.toArray(children);

    for (int i = 0; i < children.length; i++) {
      remove(children[i]);
    }
  }

  public final void init() {
    if (state == STATE_UNKNOWN) {
      beforeInit();
      state = STATE_INITIALIZING;
      createPresentation();

      // Order matters. Children are created after the presentation and initialized before
      // initConnections(), so connections can reach their presentations. All of this finishes
      // before the state becomes INITIALIZED.
      createChildren();
      initChildren();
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
    // Override if you want to do stuff before the init procedure
  }
  
  protected void doInit(){
    // Override to receive hook into the basic init procedure
  }

  protected void createPresentation() {
    // Override if you want to create presentation during init
  }

  protected void initConnections() {
    // Override if you have inter-agent connections to establish during the
    // initialization sequence. It can be connections to your children or
    // to elements outside the agent hierarchy.
  }

  protected void afterInit(){
    // Override if you want to do stuff at the end of the basic init procedure
  }

  protected void createChildren() {
    // Override if want to populate the agent with children already
    // during init - typically settings and connections can then be
    // done during initConnections()
  }

  public final void start() {
    if (state == STATE_INITIALIZED || state==STATE_STOPPED) {
      beforeStart();
      state = STATE_STARTING;
      // Subclasses returning false start their children themselves; otherwise all children start
      // before doStart().
      if (getStartChildren()) {
        startChildren();
      }
      doStart();
      state = STATE_STARTED;
      afterStart();
    }
    else {
      PACUtil.logError("Illegal State: (" + PACUtil.state(this) + ") when trying to start agent " + toString());
    }
  }

  protected void doStart() {
    // Override if you need to do stuff after children has been started but before state is set
  }

  protected void beforeStart() {
    // Override if you want to do stuff before the reset of the start procedure
  }

  protected void afterStart() {
    // Override if you want to do stuff at the end of the basic start procedure
  }

  public final void stop() {
    if (state == STATE_STARTED) {
      beforeStop();
      state = STATE_STOPPING;
      // Children stop before doStop(), the reverse of start().
      stopChildren();
      doStop();
      state = STATE_STOPPED;
      afterStop();
    }
    else {
      PACUtil.logError("Illegal State: (" + PACUtil.state(this) + ") when trying to stop agent " + toString());
    }
  }

  protected void doStop() {
    // Override if you need to do stuff after children has been stopped but before state is set
  }

  protected void beforeStop() {
    // Override if you want to do stuff before the reset of the stop procedure
  }

  protected void afterStop() {
    // Override if you want to do stuff at the end of the basic stop procedure
  }

  public final void destroy() {
    if (state == STATE_STOPPED || state == STATE_INITIALIZED) {
      beforeDestroy();
      state = STATE_DESTROYING;
      // Children leave first, then this agent leaves its parent, and only then does doDestroy()
      // run.
      destroyChildren();

      // TODO: What happens if the parent has been devalidated before calling destroy?
      if (getParent() != null) {
        getParent().remove(this);
      }
      doDestroy();
      state = STATE_DESTROYED;
      afterDestroy();
    }
    else {
      PACUtil.logError("Illegal State: (" + PACUtil.state(this) + ") when trying to destroy agent " + toString());
    }
  }

  protected void doDestroy() {
    // Override if you need to do stuff after children has been destroyed but before state is set
  }

  protected void beforeDestroy() {
    // Override if you want to do stuff before the reset of the destroy procedure
  }

  protected void afterDestroy() {
    // Override if you want to do stuff at the end of the basic destroy procedure
  }

  protected boolean getStartChildren() {
    return true;
  }

  public void setProperty(String key, Object value) {
    if (properties == null) {
      properties = new HashMap();
    }
    properties.put(key, value);
  }

  public Object getProperty(String key) {
    // A key set to null locally stops the lookup; a missing key climbs to the enclosing
    // CompositeAgent.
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
    return SwingUtilities.getRoot(getPresentation());
  }

  /**
   * No services are offered: requests get null and the selector list is always empty.
   */
  public Object getService(BeanContextServices bcs, Object requestorAgent, Class serviceClass, Object serviceSelector) {
    return null;
  }

  public void releaseService(BeanContextServices bcs, Object requestorAgent, Object service) {
  }

  public Iterator getCurrentServiceSelectors(BeanContextServices bcs, Class serviceClass) {
    return new ArrayList().iterator();
  }
}
