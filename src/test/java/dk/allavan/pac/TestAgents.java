/*
 * Supplies the tests with two agent kinds that add "name:hook" entries to an optional shared list
 * through the static log helper: Leaf, which presents its own panel, and Root, which takes its
 * children at construction and adds them in createChildren.
 */
package dk.allavan.pac;

import java.awt.Container;
import java.util.List;

import javax.swing.JPanel;

/**
 * Small agents for the tests. Each logs its lifecycle hooks as "name:hook" to a list, when given
 * one.
 */
public class TestAgents {

	public static class Leaf extends AbstractAgent {

		protected JPanel panel = new JPanel();
		/**
		 * May be null; log then records nothing, which lets tests build agents without a list.
		 */
		protected List log;

		public Leaf(String name, List log) {
			setName(name);
			this.log = log;
		}

		@Override
		protected void doInit() {
			log(log, this, "init");
		}

		@Override
		protected void doStart() {
			log(log, this, "start");
		}

		@Override
		protected void doStop() {
			log(log, this, "stop");
		}

		@Override
		protected void doDestroy() {
			log(log, this, "destroy");
		}

		@Override
		public Container getPresentation() {
			return panel;
		}
	}

	/**
	 * A root agent that adds the given children in createChildren().
	 */
	public static class Root extends AbstractRootAgent {

		protected List log;
		/**
		 * The varargs array is kept as passed; the children are only added when createChildren
		 * runs.
		 */
		protected Agent[] children;

		public Root(String name, List log, Agent... children) {
			setName(name);
			this.log = log;
			this.children = children;
		}

		@Override
		protected void createChildren() {
			for (Agent child : children) {
				add(child);
			}
		}

		@Override
		protected void doInit() {
			log(log, this, "init");
		}

		@Override
		protected void doStart() {
			log(log, this, "start");
		}

		@Override
		protected void doStop() {
			log(log, this, "stop");
		}

		@Override
		protected void doDestroy() {
			log(log, this, "destroy");
		}

		@Override
		public Container getPresentation() {
			return null;
		}
	}

	/**
	 * Shared by both agent kinds; a null list turns logging off.
	 */
	static void log(List log, Agent agent, String hook) {
		if (log != null) {
			log.add(agent.getName() + ":" + hook);
		}
	}
}
