/*
 * Tree node for a composite agent, labelled with its name. Its child nodes are built from the
 * agent's children the first time getChildCount is called.
 */
package dk.allavan.pac.util;

import dk.allavan.pac.Agent;
import dk.allavan.pac.CompositeAgent;

import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

class CompositeAgentTreeNode extends DefaultMutableTreeNode
{

    boolean loaded;

    private final AgentExplorerBrowserAgent browserAgent;

    CompositeAgentTreeNode(AgentExplorerBrowserAgent browserAgent, CompositeAgent ca)
    {
	super(ca);
	this.browserAgent = browserAgent;
	loaded = false;
    }

    public boolean getAllowsChildren()
    {
	return true;
    }

    public String toString()
    {
	return ((Agent)userObject).getName();
    }

    // children are created lazily on first request
    public int getChildCount() 
    {
	// The loaded flag makes this a one-time snapshot, so children added to the agent later appear
	// only in a newly built node.
	if (!loaded) { load(); }
	return super.getChildCount(); 
    }

    protected void load()
    {
	Iterator it = ((CompositeAgent)userObject).iterator();
	int index = 0;
	while(it.hasNext()) {
	    Object o = it.next();
	    // Composite children get their own lazily loading node, and other agents get a leaf node.
	    if (o instanceof CompositeAgent) {
		insert(new CompositeAgentTreeNode(browserAgent, (CompositeAgent)o), index);
	    } else if (o instanceof Agent) {
		insert(new AgentTreeNode(browserAgent, (Agent)o), index);
	    }
	    index++;
	}
	loaded = true;
    }

}
