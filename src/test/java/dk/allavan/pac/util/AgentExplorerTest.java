/*
 * Opens the agent explorer on a started root with two leaves and finds its parts through the agent
 * tree: the explorer among root's children, then the browser and inspector manager among the
 * explorer's. inspect sets the shared fields that the row and bean property helpers read, and the
 * After method closes the frame. The tests cover browsing and inspecting agents, filtering bean
 * properties by superclass, destroying the explorer when its window closes, and refreshing the
 * tree after an agent is added.
 */
package dk.allavan.pac.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.allavan.pac.Agent;
import dk.allavan.pac.TestAgents.Leaf;
import dk.allavan.pac.TestAgents.Root;

import java.awt.event.WindowEvent;
import java.beans.beancontext.BeanContextChildSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class AgentExplorerTest {

	Root root = new Root("root", null, new Leaf("a", null), new Leaf("b", null));
	AgentExplorer explorer;
	JTree tree;
	AgentInspector inspector;

	void inspect() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			root.init();
			root.start();
			// The explorer is added among root's children, which is where find looks for it.
			PACUtil.inspect(root, root);
			explorer = (AgentExplorer) find(root, AgentExplorer.class);
			// The browser's presentation is a scroll pane whose viewport view is the JTree.
			tree = (JTree) ((JScrollPane) find(explorer, AgentExplorerBrowserAgent.class).getPresentation()).getViewport().getView();
			inspector = (AgentInspector) ((AgentExplorerInspectorManagerAgent) find(explorer, AgentExplorerInspectorManagerAgent.class)).getCurrentInspector();
		});
	}

	/**
	 * Returns the first element of the given type, or null when none matches.
	 */
	static Agent find(Iterable agents, Class type) {
		for (Object agent : agents) {
			if (type.isInstance(agent)) {
				return (Agent) agent;
			}
		}
		return null;
	}

	List rows() {
		List rows = new ArrayList();
		for (int i = 0; i < tree.getRowCount(); i++) {
			// Each visible row is listed by its node's toString, so collapsed branches add
			// nothing.
			rows.add(tree.getPathForRow(i).getLastPathComponent().toString());
		}
		return rows;
	}

	List beanProperties() {
		List names = new ArrayList();
		for (int i = 0; i < inspector.beanPropertiesAgent.tableModel.getRowCount(); i++) {
			names.add(inspector.beanPropertiesAgent.tableModel.getValueAt(i, 0));
		}
		return names;
	}

	@After
	public void dispose() throws Exception {
		// Runs after each test; every test first calls inspect, which sets explorer.
		SwingUtilities.invokeAndWait(() -> explorer.frame.dispose());
	}

	@Test
	public void browsesAndInspectsAgentTree() throws Exception {
		inspect();
		// Before any selection the inspector shows root.
		assertEquals("root", inspector.presentation.nameField.getText());

		SwingUtilities.invokeAndWait(() -> {
			tree.expandRow(0);
			tree.setSelectionRow(1);
		});
		// Expanding root lists a, b and then the explorer itself as the fourth row.
		assertEquals(List.of("root", "a", "b", "EOS Runtime Agent Explorer"), rows());
		assertEquals("a", inspector.presentation.nameField.getText());
		assertEquals(Leaf.class.getName(), inspector.presentation.classnameField.getText());
		assertEquals("Started", inspector.presentation.stateField.getText());
		assertTrue(beanProperties().containsAll(List.of("beanContext", "name", "state")));

		// With BeanContextChildSupport chosen in the combo, beanContext leaves the list while name
		// and state stay.
		SwingUtilities.invokeAndWait(() -> inspector.beanPropertiesAgent.presentation.superclassCombo.setSelectedItem(BeanContextChildSupport.class));
		assertTrue(beanProperties().containsAll(List.of("name", "state")));
		assertFalse(beanProperties().contains("beanContext"));
	}

	@Test
	public void closingWindowDestroysExplorer() throws Exception {
		inspect();
		// Sending WINDOW_CLOSING through dispatchEvent runs the frame's window listeners as a
		// user's close would.
		SwingUtilities.invokeAndWait(() -> explorer.frame.dispatchEvent(new WindowEvent(explorer.frame, WindowEvent.WINDOW_CLOSING)));
		assertEquals(Agent.STATE_DESTROYED, explorer.getState());
		// Destroying the explorer also takes it out of root.
		assertFalse(root.contains(explorer));
	}

	@Test
	public void updateShowsCurrentAgentTree() throws Exception {
		inspect();
		Leaf added = new Leaf("added", null);
		SwingUtilities.invokeAndWait(() -> {
			tree.expandRow(0);
			tree.setSelectionRow(1);
			added.init();
			root.add(added);
			((JButton) explorer.frame.getContentPane().getComponent(1)).doClick();
			tree.expandRow(0);
		});
		assertTrue(rows().contains("added"));
		// After the update the inspector shows root, not the earlier selection a.
		assertEquals("root", inspector.presentation.nameField.getText());
	}
}
