/*
 * Inspector manager for the agent explorer. It adds an AgentInspector as its first child, ahead of
 * the children the base class creates.
 */
package dk.allavan.pac.util;

import dk.allavan.pac.swing.InspectorManagerAgent;

class AgentExplorerInspectorManagerAgent extends InspectorManagerAgent
{

    private final AgentExplorer explorer;

    AgentExplorerInspectorManagerAgent(AgentExplorer explorer)
    {
	this.explorer = explorer;
	name = "AgentExplorer - InspectorManager";
    }

    protected void createChildren()
    {
	add(new AgentInspector());
	super.createChildren();
    }

}
