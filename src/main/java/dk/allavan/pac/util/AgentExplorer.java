/*
 * Runs an ExplorerAgent in its own 800 by 450 window, with an Update button above it. setModel
 * hands the model to the explorer and also keeps it, so Update can rebuild the browser's tree from
 * the agent tree as it is now. Starting shows the window and stopping hides it. Closing the window
 * disposes it, then stops and destroys the agent.
 */
package dk.allavan.pac.util;

import dk.allavan.pac.AbstractRootAgent;
import dk.allavan.pac.swing.BrowserAgent;
import dk.allavan.pac.swing.ExplorerAgent;
import dk.allavan.pac.swing.InspectorManagerAgent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;

public class AgentExplorer extends ExplorerAgent
{

    JFrame frame;

    public AgentExplorer()
    {
	name = "EOS Runtime Agent Explorer";
    }

    protected void createPresentation()
    {
	super.createPresentation();
	frame = new JFrame("EOS Runtime PAC Explorer");
	frame.setSize(800, 450);
	// No constraint is given, so the explorer's own presentation goes in the centre of the content
	// pane.
	frame.getContentPane().add(super.getPresentation());

	AbstractButton updateButton = new JButton("Update");
	updateButton.addActionListener(new ActionListener() {
		// The cast relies on browser being the AgentExplorerBrowserAgent returned by
		// createBrowserAgent.
		public void actionPerformed(ActionEvent e)
		{
		    // Update rebuilds the tree of the last model from the current agent tree.
		    ((AgentExplorerBrowserAgent)browser).update(model);
		}
	    });
	frame.getContentPane().add(updateButton, BorderLayout.NORTH);
    }

    protected void initConnections()
    {
	super.initConnections();
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e)
		{
		    frame.dispose();
		    stop();
		    destroy();
		}
	    });
    }

    protected Object model;

    public void setModel(Object m)
    {
	super.setModel(m);
	this.model = m;
    }

    protected void afterStart()
    {
	frame.setVisible(true);
	super.afterStart();
	// Runs after the window is shown and the explorer has started, and places the divider 300
	// pixels in.
	splitPane.setDividerLocation(300);
    }

    protected void afterStop()
    {
	frame.setVisible(false);
    }

    protected BrowserAgent createBrowserAgent()
    {
	return new AgentExplorerBrowserAgent(this);
    }

    protected InspectorManagerAgent createInspectorManagerAgent()
    {
	return new AgentExplorerInspectorManagerAgent(this);
    }

    public Container getPresentation()
    {
	return frame;
    }

    public static void main(String[] args)
    {
	class TestRootAgent extends AbstractRootAgent
	{
	    AgentExplorer explorer;
	    TestRootAgent()
	    {
		name = "Test Root Agent";
	    }
	    public Container getPresentation()
	    {
		return null;
	    }
	    protected void createChildren()
	    {
		explorer = new AgentExplorer();
		add(explorer);
	    }
	}
	TestRootAgent root = new TestRootAgent();
	root.init();
	root.start();
	// The explorer gets its model only after the root has been initialised and started, so the
	// tree it shows includes the explorer itself.
	root.explorer.setModel(root);
    }
}
