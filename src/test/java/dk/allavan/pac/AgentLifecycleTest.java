/*
 * Checks the agent lifecycle on a fixed tree in which root holds leaf a and the Root named group,
 * and group holds leaf b. JUnit builds fresh fields for each test, and every agent writes its hook
 * calls to the shared log list, which assertLog compares and then clears. The tests drive init,
 * start, stop and destroy on root only and check the order of the hooks and the states of all four
 * agents. They also check that out-of-order calls leave states unchanged, and that PACUtil turns
 * states into names, finds bean contexts and looks properties up through parents.
 */
package dk.allavan.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dk.allavan.pac.TestAgents.Leaf;
import dk.allavan.pac.TestAgents.Root;
import dk.allavan.pac.util.PACUtil;

import java.beans.beancontext.BeanContextSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AgentLifecycleTest {

	List log = new ArrayList();
	Leaf a = new Leaf("a", log);
	Leaf b = new Leaf("b", log);
	/**
	 * group is built first so it can be handed to root as a child, which puts b one level deeper
	 * than a.
	 */
	Root group = new Root("group", log, b);
	Root root = new Root("root", log, a, group);

	/**
	 * Compares the whole log, order included, with the expected entries, then empties it so the
	 * next check sees only its own hooks.
	 */
	void assertLog(String... expected) {
		assertEquals(Arrays.asList(expected), log);
		log.clear();
	}

	/**
	 * Covers the nested group and b as well, so a call that did not reach a level fails here; the
	 * agent's name is the failure message.
	 */
	void assertStates(int expected) {
		for (Agent agent : new Agent[] { root, a, group, b }) {
			assertEquals(agent.getName(), expected, agent.getState());
		}
	}

	@Test
	public void lifecycleReachesChildrenInOrder() {
		root.init();
		// Children log before their parent, depth first: a, then b inside group, then group, then
		// root.
		assertLog("a:init", "b:init", "group:init", "root:init");
		assertStates(Agent.STATE_INITIALIZED);
		assertSame(root, a.getParent());

		root.start();
		assertLog("a:start", "b:start", "group:start", "root:start");
		assertStates(Agent.STATE_STARTED);

		root.stop();
		assertLog("a:stop", "b:stop", "group:stop", "root:stop");
		assertStates(Agent.STATE_STOPPED);

		// A stopped agent starts again.
		root.start();
		assertStates(Agent.STATE_STARTED);
		root.stop();
		// The restart's hooks are not checked; clearing keeps them out of the destroy check.
		log.clear();

		// The children leave the root and are not destroyed.
		root.destroy();
		// Unlike the other steps, only root logs a destroy hook.
		assertLog("root:destroy");
		assertEquals(Agent.STATE_DESTROYED, root.getState());
		assertTrue(root.isEmpty());
		assertNull(a.getParent());
		assertEquals(Agent.STATE_STOPPED, a.getState());
	}

	@Test
	public void removingStartedChildStopsIt() {
		root.init();
		root.start();
		root.remove(a);
		assertEquals(Agent.STATE_STOPPED, a.getState());
		assertFalse(root.contains(a));
	}

	@Test
	public void callsOutOfOrderAreIgnored() {
		Leaf leaf = new Leaf("leaf", log);
		leaf.start();
		// leaf was never initialised, so start is ignored and the state stays unknown.
		assertEquals(Agent.STATE_UNKNOWN, leaf.getState());

		root.start();
		assertEquals(Agent.STATE_UNKNOWN, root.getState());

		root.init();
		root.start();
		// Destroy on a started agent is ignored for both root and the nested group, so all four
		// stay started and group keeps root as its parent.
		root.destroy();
		group.destroy();
		assertStates(Agent.STATE_STARTED);
		assertSame(root, group.getParent());
		// A second init on a started root leaves it started.
		root.init();
		assertEquals(Agent.STATE_STARTED, root.getState());
	}

	@Test
	public void stateNames() {
		String[] names = { "Unknown", "Initializing", "Initialized", "Starting", "Started", "Stopping", "Stopped", "Destroying", "Destroyed", "Illegal State" };
		for (int i = 0; i < names.length; i++) {
			// The state field is set straight to each index, so this pins the numeric order of the
			// states that PACUtil.state turns into text, with index 9 giving "Illegal State".
			a.state = i;
			assertEquals(names[i], PACUtil.state(a));
		}
	}

	@Test
	public void beanContextIsNearestOfType() {
		// The anonymous subclass gives outer a class of its own, so the lookup by outer.getClass()
		// can match nothing but outer.
		BeanContextSupport outer = new BeanContextSupport() {
		};
		outer.add(root);
		root.init();
		// group is itself a Root, so the nearest match by type is the agent passed in, not its
		// parent.
		assertSame(group, PACUtil.getBeanContext(group, Root.class));
		assertSame(outer, PACUtil.getBeanContext(group, outer.getClass()));
		// No context of type String is found, so the lookup yields null.
		assertNull(PACUtil.getBeanContext(group, String.class));
	}

	@Test
	public void leafLooksPropertiesUpInParents() {
		root.init();
		root.setProperty("colour", "blue");
		assertEquals("blue", a.getProperty("colour"));
		// a has no colour of its own and gets root's; a property set nowhere in the tree matches
		// the system property.
		assertEquals(System.getProperty("user.home"), a.getProperty("user.home"));
		// Setting null on a itself hides the system value; a later lookup gives null instead of
		// the system property.
		a.setProperty("user.home", null);
		assertNull(a.getProperty("user.home"));
	}
}
