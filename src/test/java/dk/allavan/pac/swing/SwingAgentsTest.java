/*
 * Drives the Swing agents on the event thread through invokeAndWait, then reads their tables,
 * dialogs and child states from the test thread. It covers the property and result-set table
 * agents, the argument check in Form, and the wizard dialog. It also covers the tab agent, which
 * keeps only the selected child started, and the inspector manager, which shows and starts the
 * inspector matching its model and refuses children that are not inspectors. TextInspector and
 * shown are helpers for the manager tests.
 */
package dk.allavan.pac.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dk.allavan.pac.Agent;
import dk.allavan.pac.TestAgents.Leaf;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Assert;
import org.junit.Test;

public class SwingAgentsTest {

	@Test
	public void propertySetRowsSortedByName() throws Exception {
		PropertySetAgent agent = new PropertySetAgent();
		Properties properties = new Properties();
		properties.setProperty("b", "2");
		properties.setProperty("a", "1");
		SwingUtilities.invokeAndWait(() -> agent.init());
		TableModel table = agent.presentation.table.getModel();
		assertEquals(0, table.getRowCount());
		// The table holds the properties as they were at setModel, so the later "c" entry does not
		// show and the count stays 2.
		SwingUtilities.invokeAndWait(() -> agent.setModel(properties));
		properties.setProperty("c", "3");
		assertEquals(2, table.getRowCount());
		// Rows are sorted by key although b was set first; column 0 holds the key, column 1 the
		// value.
		assertEquals("a", table.getValueAt(0, 0));
		assertEquals("1", table.getValueAt(0, 1));
		assertEquals("b", table.getValueAt(1, 0));
		assertEquals("2", table.getValueAt(1, 1));
	}

	@Test
	public void sqlResultSetShowsQueryRows() throws Exception {
		// A named in-memory H2 database that lives while this connection is open; the test closes
		// it at the end.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:rows");
		connection.createStatement().execute("CREATE TABLE fruit(name VARCHAR(20), colour VARCHAR(20))");
		PreparedStatement insert = connection.prepareStatement("INSERT INTO fruit VALUES (?, ?)");
		insert.setString(1, "apple");
		insert.setString(2, "red");
		insert.executeUpdate();
		insert.setString(1, "plum");
		// plum gets a null colour so the test can check that SQL NULL reaches the table as null.
		insert.setString(2, null);
		insert.executeUpdate();
		ResultSet rs = connection.createStatement().executeQuery("SELECT name, colour FROM fruit ORDER BY name");

		SqlResultSetAgent agent = new SqlResultSetAgent();
		SwingUtilities.invokeAndWait(() -> {
			agent.init();
			try {
				agent.setModel(rs);
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		TableModel table = agent.table.getModel();
		// Column names come from the result set metadata, which H2 gives in upper case for
		// unquoted names.
		assertEquals("NAME", table.getColumnName(0));
		assertEquals("COLOUR", table.getColumnName(1));
		assertEquals(2, table.getRowCount());
		assertEquals("apple", table.getValueAt(0, 0));
		assertEquals("red", table.getValueAt(0, 1));
		assertEquals("plum", table.getValueAt(1, 0));
		assertNull(table.getValueAt(1, 1));

		SwingUtilities.invokeAndWait(agent::unsetModel);
		// unsetModel leaves no rows and no columns.
		assertEquals(0, table.getRowCount());
		assertEquals(0, table.getColumnCount());
		connection.close();
	}

	@Test(expected = IllegalArgumentException.class)
	public void formRefusesUnequalArrays() {
		// Two labels but one component, so the constructor throws.
		new Form(new String[] { "a", "b" }, new Component[1]);
	}

	@Test
	public void wizardShowsLogoAndChild() throws Exception {
		Leaf child = new Leaf("step", null);
		WizardAgent wizard = new WizardAgent() {

			@Override
			protected void createChildren() {
				add(child);
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			wizard.init();
			// Made non-modal before start, since a modal dialog's setVisible would block the event
			// thread until the dialog closed.
			wizard.setModal(false);
			wizard.start();
		});
		JDialog dialog = wizard.presentation.dialog;
		try {
			assertTrue(dialog.isShowing());
			assertSame(dialog, SwingUtilities.getWindowAncestor(wizard.presentation.imageLabel));
			// A positive icon width shows that an image was loaded, not just an empty label.
			assertTrue(wizard.presentation.imageLabel.getIcon().getIconWidth() > 0);
			assertSame(dialog, SwingUtilities.getWindowAncestor(child.getPresentation()));
			assertTrue(child.getPresentation().isShowing());
			assertEquals(Agent.STATE_STARTED, child.getState());
		}
		finally {
			// Disposes on the event thread even when an assertion fails, so the dialog does not
			// outlive the test.
			SwingUtilities.invokeAndWait(dialog::dispose);
		}
	}

	@Test
	public void tabbedPaneRunsOnlySelectedChild() throws Exception {
		Leaf first = new Leaf("first", null);
		Leaf second = new Leaf("second", null);
		TabbedPaneAgent tabs = new TabbedPaneAgent() {

			@Override
			protected void createChildren() {
				add(first);
				add(second);
			}
		};
		SwingUtilities.invokeAndWait(() -> {
			tabs.init();
			tabs.start();
		});
		assertEquals(Agent.STATE_STARTED, first.getState());
		// Only the first tab's child is started; second is initialised but waits until it is
		// selected.
		assertEquals(Agent.STATE_INITIALIZED, second.getState());

		// Selecting by child name moves the running state: first ends stopped, second ends
		// started.
		SwingUtilities.invokeAndWait(() -> tabs.select("second"));
		assertEquals(Agent.STATE_STOPPED, first.getState());
		assertEquals(Agent.STATE_STARTED, second.getState());

		SwingUtilities.invokeAndWait(() -> {
			tabs.stop();
			tabs.start();
		});
		// After stop and start the started child is still second, the selected one, not the first.
		assertEquals(Agent.STATE_STOPPED, first.getState());
		assertEquals(Agent.STATE_STARTED, second.getState());
	}

	/**
	 * Minimal inspector that accepts only String models and ignores the model it is given.
	 */
	static class TextInspector extends Leaf implements InspectorManagerAgent.Inspector {

		TextInspector() {
			super("TextInspector", null);
		}

		public void setModel(Object model) {
		}

		public boolean canInspect(Object model) {
			return model instanceof String;
		}
	}

	/**
	 * Checks that the current inspector is the one on show: its presentation sits directly in the
	 * manager's presentation, is visible and is started.
	 */
	static InspectorManagerAgent.Inspector shown(InspectorManagerAgent manager) {
		InspectorManagerAgent.Inspector current = manager.getCurrentInspector();
		assertSame(manager.getPresentation(), current.getPresentation().getParent());
		assertTrue(current.getPresentation().isVisible());
		assertEquals(Agent.STATE_STARTED, current.getState());
		return current;
	}

	@Test
	public void inspectorManagerShowsMatchingInspector() throws Exception {
		InspectorManagerAgent manager = new InspectorManagerAgent();
		SwingUtilities.invokeAndWait(() -> {
			manager.init();
			manager.start();
		});
		assertEquals("InspectorManager", manager.getName());
		// With no model set, the manager shows its NullInspector.
		assertTrue(shown(manager) instanceof InspectorManagerAgent.NullInspector);

		SwingUtilities.invokeAndWait(() -> manager.setModel("text"));
		// A String model selects the default manager's DefaultInspector.
		assertTrue(shown(manager) instanceof InspectorManagerAgent.DefaultInspector);

		SwingUtilities.invokeAndWait(() -> manager.setModel(null));
		assertTrue(shown(manager) instanceof InspectorManagerAgent.NullInspector);
	}

	@Test
	public void inspectorManagerRefusesNonInspector() throws Exception {
		InspectorManagerAgent manager = new InspectorManagerAgent();
		SwingUtilities.invokeAndWait(manager::init);
		Leaf leaf = new Leaf("leaf", null);
		leaf.init();
		// A plain Leaf is not an Inspector, so add throws and the manager keeps the two children
		// it had after init.
		Assert.assertThrows(IllegalArgumentException.class, () -> manager.add(leaf));
		assertFalse(manager.contains(leaf));
		assertEquals(2, manager.size());
	}

	@Test
	public void inspectorAddedAfterInitGetsCard() throws Exception {
		InspectorManagerAgent manager = new InspectorManagerAgent() {

			@Override
			protected void createChildren() {
				// Only a NullInspector is created here, so the TextInspector added later is the
				// only child that can take a String.
				add(new NullInspector(this));
			}
		};
		TextInspector inspector = new TextInspector();
		SwingUtilities.invokeAndWait(() -> {
			manager.init();
			inspector.init();
			// Added after init; shown then checks that it still gets its own place in the
			// manager's presentation.
			manager.add(inspector);
			manager.start();
			manager.setModel("text");
		});
		assertSame(inspector, shown(manager));
	}
}
