/*
 * Leaf tree node for a plain agent, labelled with the agent's name. getAllowsChildren returns
 * false, so a tree that asks about allowed children draws it as a leaf.
 */
package dk.allavan.pac.util;

import dk.allavan.pac.Agent;

import javax.swing.tree.DefaultMutableTreeNode;

class AgentTreeNode extends DefaultMutableTreeNode
{

    private final AgentExplorerBrowserAgent browserAgent;

    AgentTreeNode(AgentExplorerBrowserAgent browserAgent, Agent agent)
    {
	super(agent);
	this.browserAgent = browserAgent;
    }

    public boolean getAllowsChildren()
    {
	return false;
    }

    public String toString()
    {
	return ((Agent)userObject).getName();
    }

}
