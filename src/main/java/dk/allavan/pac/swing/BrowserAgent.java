package dk.allavan.pac.swing;

import dk.allavan.pac.AbstractAgent;

import java.awt.Container;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

//Rework me lots when we know more about Tree nodes, their users objects and icons, etc(!)
public class BrowserAgent extends AbstractAgent {
	public static final String MODEL_PROPERTY = "model";

	// The following need to be initialized in the
	// create presentation
	protected JScrollPane scrollPane;
	protected JTree tree;
	protected Object model; // This object can have many implementations

	public BrowserAgent() {
		super();
	}

	/**
	 * Needs createPresentation() to have run. Models are compared by identity, so an equal but
	 * distinct object still rebuilds the tree. Selecting row 0 selects the root, which notifies
	 * the parent through the selection listener.
	 */
	public void setModel(Object model) {
		if (this.model != model) {
			Object old = this.model;
			this.model = model;

			tree.setModel(createTreeModel(this.model));
			tree.setSelectionRow(0);
			firePropertyChange(MODEL_PROPERTY, old, this.model);
		}
	}

	public Object getModel() {
		return model;
	}

	// An implementation of this method can construct
	// a new custom render depending on the model if
	// that is needed.
	protected TreeCellRenderer createTreeCellRenderer() {
		return null;
	}

	protected TreeModel createTreeModel(Object model) {
		// The whole model becomes a single root node; a null model gives a root with a null user
		// object.
		return new DefaultTreeModel(new DefaultMutableTreeNode(model));
	}

	@Override
	protected void createPresentation() {
        // The tree starts without a model until setModel is called
        tree = new JTree();
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Drops the sample data that JTree's no-argument constructor fills in.
        tree.setModel(null);
        // Create a model renderer if possible
        TreeCellRenderer tcr = createTreeCellRenderer();

		if (tcr != null) {
			tree.setCellRenderer(tcr);
		}

		// Wrap a ScrollPane around the tree
		scrollPane = new JScrollPane(tree);
	}

	/**
	 * Ask the Agent for the user object for a treenode. This way, the
	 * implementing agent can "peek at the tree" before it is used.
	 *
	 * @return Return the user object, or null
	 */
	protected Object getUserObject(TreeNode node) {
		// Only DefaultMutableTreeNode is handled; a tree model built from other node types needs
		// this overridden too.
		return ((DefaultMutableTreeNode) node).getUserObject();
	}

	@Override
	protected void initConnections() {
		tree.addTreeSelectionListener(new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent se) {
				// The parent agent must implement Delegate, or every selection change throws.
				Delegate delegate = (Delegate) getParent();

				delegate.browserSelectionChanged(BrowserAgent.this);
			}
		});
	}

	public Object getSelectedElement() {
		TreePath tp = tree.getSelectionPath();

		if (tp != null) {
			return getUserObject((TreeNode) tp.getLastPathComponent());
		}
		return null;
	}

	@Override
	public Container getPresentation() {
		return scrollPane;
	}

	public interface Delegate {

		public void browserSelectionChanged(BrowserAgent browser);
	}
}
