/*
 * Combines a browser child and an inspector-manager child in a split pane, and passes each browser
 * selection to the inspector manager as its model. During the inherited init, createPresentation
 * builds the split pane and createChildren adds both children, creating defaults for any not
 * supplied. The children are then initialized, and afterInit places their presentations left and
 * right. A browser selection reaches browserSelectionChanged because the browser casts its parent
 * to BrowserAgent.Delegate.
 */
package dk.allavan.pac.swing;

import dk.allavan.pac.AbstractCompositeAgent;

import java.awt.Container;

import javax.swing.JSplitPane;

/**
 * An explorer with a BrowserAgent and an InspectorManagerAgent.
 *
 */
public class ExplorerAgent extends AbstractCompositeAgent implements BrowserAgent.Delegate {

	protected JSplitPane splitPane;
	protected BrowserAgent browser;
	protected InspectorManagerAgent inspectorManager;

	public ExplorerAgent() {
		this(null, null);
	}

	public ExplorerAgent(BrowserAgent browser, InspectorManagerAgent inspectorManager) {
		this.browser = browser;
		this.inspectorManager = inspectorManager;
	}

	public void setModel(Object model) {
		// With the no-argument constructor the browser exists only after createChildren, so
		// calling this before init throws IllegalStateException.
		assertState(browser != null, "Browser component not initialized");

		browser.setModel(model);
	}

	@Override
	protected void createPresentation() {
		splitPane = new JSplitPane(); // View architecture top level container
	}

	@Override
	protected void createChildren() {
		if (browser == null) {
			browser = createBrowserAgent();
		}
		add(browser);

		if (inspectorManager == null) {
			inspectorManager = createInspectorManagerAgent();
		}

		add(inspectorManager);
	}

	@Override
	protected void afterInit() {
		// Put the components from the child Agents into the JSplitPane
		splitPane.setLeftComponent(browser.getPresentation());
		splitPane.setRightComponent(inspectorManager.getPresentation());
	}

	protected BrowserAgent createBrowserAgent() {
		return new BrowserAgent();
	}

	protected InspectorManagerAgent createInspectorManagerAgent() {
		return new InspectorManagerAgent();
	}

	@Override
	public Container getPresentation() {
		return splitPane;
	}

	@Override
	public void browserSelectionChanged(BrowserAgent sourceBrowser) {
		assertState(inspectorManager != null, "inspectorManager not initialized");
		inspectorManager.setModel(sourceBrowser.getSelectedElement());
	}
}
