package dk.allavan.pac.swing;

import dk.allavan.pac.AbstractAgent;
import dk.allavan.pac.AbstractCompositeAgent;
import dk.allavan.pac.Agent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.LayoutManager;
import java.beans.beancontext.BeanContextSupport;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * The control for a panel that can present model data. An inspector will present data,
 * but not be able to change it.<br>
 * The main idea in the architecture is that the Inspectors can only get data that is
 * set from the outside with the first setModel() call. Having called that method
 * once, the inspector will be responsible for the model, and can update it's view as
 * data is changed through other channels.
 *
 */
public class InspectorManagerAgent extends AbstractCompositeAgent {

  public static final String MODEL_PROPERTY = "model";
  public static final String CURRENT_INSPECTOR_PROPERTY = "currentInspector";
  /**
   * Null until setModel() first finds an inspector.
   */
  protected Inspector currentInspector;
  // All objects created in the createPresentation method
  // should be made transient so the object can be serialized
  // before it is displayed.
  transient Presentation presentation;
  // The model currently being inspected
  transient Object model;

  static class Presentation {

    JPanel rootPane;
    CardLayout card;

    static class ValidateRootPanel extends JPanel {

      private final Presentation presentation;

      ValidateRootPanel(Presentation presentation, LayoutManager layout) {
        super(layout);
        this.presentation = presentation;
      }

      /**
       * Revalidation started inside the card panel stops here instead of laying out the enclosing
       * window.
       */
      public boolean isValidateRoot() {
        return true;
      }
    }

    Presentation(InspectorManagerAgent agent) {
      this.agent = agent;

      // Setup our CardLayout for switching data model views
      card = new CardLayout();
      rootPane = new ValidateRootPanel(this, card);

      // A 10-pixel margin, a raised bevel, then 10 pixels of inner padding.
      rootPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createEmptyBorder(10, 10, 10, 10))));
    }
    private final InspectorManagerAgent agent;
  }

  /**
   * This function allows you to change which element to inspect. Note that
   * with the defined architecture, the
   * element can be changed in several ways:<br>
   * 1) From outside - here.<br>
   * 2) From the InspectorManagerAgent childObjects.<br>
   * 3) From the inspected data object.<br>
   */
  public void setModel(Object model) {
    // During STOPPING only the field and the event change; no inspector is stopped, started or
    // shown.
    if (getState() == STATE_STOPPING) {
      // While stopping, only update the model without switching
      // the inspector view
      Object old = this.model;
      this.model = model;

      // Fire a property change event
      firePropertyChange(MODEL_PROPERTY, old, this.model);
    }
    else if (model == null || this.model != model) {
      Object old = this.model;
      this.model = model;

      // Fire a property change event
      firePropertyChange(MODEL_PROPERTY, old, this.model);

      // Ask first child inspector
      Iterator it = iterator();

      // Children are asked in add order and the first match wins. With the default children,
      // NullInspector takes null and DefaultInspector takes everything else, so another inspector
      // must be added before DefaultInspector to be chosen.
      while (it.hasNext()) {
        // validateChild() lets only Inspectors in, so this cast holds.
        Inspector inspector = (Inspector) it.next();

        if (inspector.canInspect(this.model)) {
          // Stop the current inspector and set the new model
          if (this.currentInspector != null && this.currentInspector != inspector) {
            // Don't stop if it is the same inspector
            this.currentInspector.stop();
          }
          // The model is set while the new inspector is not yet started, unless it is the one
          // already showing.
          inspector.setModel(this.model);
          setCurrentInspector(inspector);
          // Reselecting the running inspector does not start it twice.
          if (this.currentInspector.getState() != STATE_STARTED) {
            this.currentInspector.start();
          }

          // Fetch the current control and make it the current
          // component of the presentation.
          presentation.card.show(presentation.rootPane, inspector.getName());
          break; // No need to look any further
        }
      }
    }
  }

  protected void setCurrentInspector(Inspector currentInspector) {
    Inspector old = this.currentInspector;
    // PropertyChangeSupport sends no event when old and new are the same inspector.
    this.currentInspector = currentInspector;

    // Fire a property change event
    firePropertyChange(CURRENT_INSPECTOR_PROPERTY, old, this.currentInspector);
  }

  public Inspector getCurrentInspector() {
    return currentInspector;
  }

  public interface Inspector extends Agent {

    /**
     * Sets the model on the controler. This method is for new objects, not the
     * test if it can inspect an object. In general the implementation should
     * assert that getState()!= STARTED, and of course that class of
     * elementToTest
     * is supported.
     */
    public void setModel(Object model);

    /**
     * This will make the control check if it can produce a view for an object
     * It is not supposed to be a heavyweight test, it should only be in the
     * scope of making a decision to show the inspector or not.
     */
    public boolean canInspect(Object elementToTest);
  }

  public InspectorManagerAgent() {
    setName("InspectorManager");
  }

  @Override
  protected void afterInit() {
    Iterator it = iterator();

    while (it.hasNext()) {
      // Add the presentation of the agent
      Agent agent = (Agent) it.next();

      // Each card is keyed by the agent's name at this point. setModel() shows cards by getName(),
      // so names must be unique and must not change after init.
      presentation.rootPane.add(agent.getPresentation(), agent.getName());
    }
  }

  /**
   * Children are not started automatically, so this call is what starts the first inspector, the
   * NullInspector.
   */
  @Override
  protected void afterStart() {
    // Reset the model so the NullInspector is shown.
    setModel(null);
  }

  @Override
  public void afterStop() {
    // Reset the model. This will put the NullInspector in focus
    // and thus stop the current inspector.
    setModel(null);
  }

  /**
   * The add path's hooks: a child is validated before it joins, and handed on once it has.
   */
  @Override
  protected boolean validatePendingAdd(Object child) {
    validateChild((Agent) child);
    return super.validatePendingAdd(child);
  }

  @Override
  protected void childJustAddedHook(Object child, BeanContextSupport.BCSChild peer) {
    super.childJustAddedHook(child, peer);
    didAddChild((Agent) child);
  }

  protected void didAddChild(Agent child) {
    // Children made in createChildren() get their cards in afterInit() instead.
    if (getState() != STATE_INITIALIZING) {
      // Add the presentation of the new agent
      presentation.rootPane.add(child.getPresentation(), child.getName());
    }
  }

  @Override
  protected void createPresentation() {
    presentation = new Presentation(this);
  }

  @Override
  public Container getPresentation() {
    return presentation.rootPane;
  }

  protected void validateChild(Agent child) {
    assertArgument(child instanceof Inspector, "Child must be of type InspectorManagerAgent.Inspector");
  }

  @Override
  protected void createChildren() {
    add(new NullInspector(this));
    add(new DefaultInspector(this));
  }

  /**
   * start() leaves all children stopped; setModel() starts only the chosen inspector.
   */
  @Override
  protected boolean getStartChildren() {
    // We handle the start of the children
    return false;
  }

  public static class NullInspector extends AbstractAgent implements Inspector {

    protected JPanel panel;

    public NullInspector(InspectorManagerAgent agent) {
      this.agent = agent;
      setName("NullInspector");
    }

    public void setModel(Object o) {
    }

    public boolean canInspect(Object elementToInspect) {
      // Accepts only null.
      if (elementToInspect == null) {
        return true;
      }
      else {
        return false;
      }
    }

    @Override
    protected void beforeInit() {
      super.beforeInit();
      // Renamed before afterInit() keys its card, so the card name is "Null Inspector", not the
      // name set in the constructor.
      name = "Null Inspector";
    }

    @Override
    protected void createPresentation() {
      panel = new JPanel(new BorderLayout());
      panel.add(new JLabel("Empty Selection", SwingConstants.CENTER), BorderLayout.NORTH);
    }

    @Override
    public Container getPresentation() {
      return panel;
    }
    private final InspectorManagerAgent agent;
  }

  public static class DefaultInspector extends AbstractAgent implements Inspector {

    protected JPanel panel;

    public DefaultInspector(InspectorManagerAgent agent) {
      this.agent = agent;
      setName("DefaultInspector");
    }

    public void setModel(Object o) {
    }

    public boolean canInspect(Object elementToInspect) {
      // Accepts anything, null included, but NullInspector is asked first.
      return true;
    }

    @Override
    protected void beforeInit() {
      super.beforeInit();
      name = "DefaultInspector";
    }

    @Override
    protected void createPresentation() {
      panel = new JPanel(new BorderLayout());
      panel.add(new JLabel("No Suitable Inspector", SwingConstants.CENTER), BorderLayout.NORTH);
    }

    @Override
    public Container getPresentation() {
      return panel;
    }
    private final InspectorManagerAgent agent;
  }
}
