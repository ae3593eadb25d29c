package dk.allavan.pac.swing;

import dk.allavan.pac.AbstractCompositeAgent;
import dk.allavan.pac.Agent;

import java.awt.Component;
import java.awt.Container;
import java.beans.beancontext.BeanContextSupport;
import java.util.Iterator;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
   The TabbedPaneAgent is a composite agent, that adds each of its child agents as tabs to its JTabbedPane. When it is started, the
   agent that corresponds to the selected tab is started; when another tab is selected, that agent is stopped and the newly
   selected one is started.
*/
public class TabbedPaneAgent extends AbstractCompositeAgent
{

    protected Agent currentChild;
    protected JTabbedPane tabbedPane;

    /**
     * Only Agent children get a tab, using their name, icon, presentation and short description.
     * Nothing is added while initializing.
     */
    protected void childJustAddedHook(Object agent, BeanContextSupport.BCSChild bcsc)
    {
	super.childJustAddedHook(agent, bcsc);
	if (agent instanceof Agent) {
	    Agent childAgent = (Agent)agent;
	    if (getState() != STATE_INITIALIZING) {
		tabbedPane.addTab(childAgent.getName(), childAgent.getIcon(), childAgent.getPresentation(), childAgent.getShortDescription());
	    }
	}
    }

    protected void createPresentation()
    {
        tabbedPane = new JTabbedPane();
    }

    protected void initConnections()
    {
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e)
            {
		// Selection changes are acted on only in STATE_STARTED. Otherwise the running child is left
		// untouched.
		if (getState() != STATE_STARTED) { return; }
		if (currentChild != null) {
		    currentChild.stop();
		    currentChild = null;
		}
                Iterator it = iterator();
                Component c = tabbedPane.getSelectedComponent();
                while (it.hasNext()) {
                    Agent ag = (Agent)it.next();
                    // The child is matched by the identity of its presentation. With no match, no
                    // child runs after the switch.
                    if (c == ag.getPresentation()) {
                        currentChild = ag;
                        break;
                    }
                }
                if (currentChild != null) {
                    currentChild.start();
                }
		// Called even when the new current child is null.
		currentChildDidChange(currentChild);
            }
        });
    }

    /** Sub classes may add any behaviour in response a changing current child agent. */
    protected void currentChildDidChange(Agent child)
    {
    }

    protected void afterInit()
    {
	super.afterInit();
        Iterator it = iterator();
        while (it.hasNext()) {
            Agent a = (Agent)it.next();
            tabbedPane.addTab(a.getName(), a.getIcon(), a.getPresentation(), a.getShortDescription());
        }
    }

    protected void afterStart()
    {
	// retain previous 'current' child: just re-start...
        if (currentChild == null) {
            int selected = tabbedPane.getSelectedIndex();
            if (selected >= 0) {
                // This assumes tab order equals childrenList order, which holds while tabs are
                // added in child order.
                currentChild = (Agent)childrenList.get(selected);
            }
        }
        if (currentChild != null) {
            currentChild.start();
        }
    }

    protected void afterStop()
    {
        if (currentChild != null) {
            currentChild.stop();
        }
    }

    public Container getPresentation()
    {
        return tabbedPane;
    }

    /**
     * The index counts children in iteration order, so it must match tab order. Changing the
     * selection fires the listener, which stops the old child and starts this one. An agent that
     * is not a child is ignored.
     */
    public void select(Agent agent)
    {
        Iterator it = iterator();
        int index = 0;
        while (it.hasNext()) {
            Agent child = (Agent)it.next();
            if (agent == child) {
                tabbedPane.setSelectedIndex(index);
                return;
            }
            index++;
        }
    }

    /**
     * The first child whose name equals agentName is selected. A null name throws.
     */
    public void select(String agentName)
    {
        Iterator it = iterator();
        int index = 0;
        while (it.hasNext()) {
            Agent child = (Agent)it.next();
            if (agentName.equals(child.getName())) {
                tabbedPane.setSelectedIndex(index);
                return;
            }
            index++;
        }
    }

    protected void removeChildFromPresentation(Agent child)
    {
        tabbedPane.remove(child.getPresentation());
    }

    /**
     * Children do not start with this agent; only the selected tab's child runs.
     */
    protected boolean getStartChildren()
    {
        return false;
    }

}
