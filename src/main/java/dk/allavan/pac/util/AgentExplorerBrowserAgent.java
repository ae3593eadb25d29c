package dk.allavan.pac.util;

import dk.allavan.pac.Agent;
import dk.allavan.pac.CompositeAgent;
import dk.allavan.pac.swing.BrowserAgent;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

class AgentExplorerBrowserAgent extends BrowserAgent
{

    private final AgentExplorer explorer;

    AgentExplorerBrowserAgent(AgentExplorer explorer)
    {
	this.explorer = explorer;
	name = "AgentExplorer-BrowserAgent";
    }

    protected TreeModel createTreeModel(Object model)
    {
	if (model instanceof CompositeAgent) {
	    // Composite agents get nodes that load children lazily. true makes the tree ask
	    // getAllowsChildren to decide leaves. A non-Agent model throws ClassCastException.
	    return new DefaultTreeModel(new CompositeAgentTreeNode(this, (CompositeAgent)model), true);
	} else {
	    return new DefaultTreeModel(new AgentTreeNode(this, (Agent)model), true);
	}
    }

    /**
     * Nodes cache their children, so a new tree model shows the current agent tree; the new
     * model clears the selection, and selecting its root inspects that again.
     */
    void update(Object model)
    {
	tree.setModel(createTreeModel(model));
	tree.setSelectionRow(0);
    }

}
