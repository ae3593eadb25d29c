/*
 * Runs as a program: main fills an in-memory table, then builds, initialises and starts the
 * Example agent on the Swing event thread. The agent's hooks split the setup. createPresentation
 * builds the frame and Inspect button, and createChildren adds the tab agent. initConnections,
 * which needs that frame, places the tabs in it and ties window closing to stop and destroy.
 * afterInit gives the two tab children their models, and afterStart shows the frame.
 */
package dk.allavan.pac.example;

import dk.allavan.pac.AbstractRootAgent;
import dk.allavan.pac.swing.PropertySetAgent;
import dk.allavan.pac.swing.SqlResultSetAgent;
import dk.allavan.pac.swing.TabbedPaneAgent;
import dk.allavan.pac.util.PACUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The library parts that neither program shows: a root agent whose frame holds a TabbedPaneAgent
 * with the system properties and the rows of an in-memory H2 table, and an Inspect button that
 * opens the agent explorer on the example's own agents.
 */
public class Example extends AbstractRootAgent {

	protected JFrame frame;
	protected Connection connection;
	/**
	 * The instance-initialiser blocks name the two child agents as they are constructed.
	 */
	protected PropertySetAgent propertySet = new PropertySetAgent() {
		{
			setName("System properties");
		}
	};
	protected SqlResultSetAgent resultSet = new SqlResultSetAgent() {
		{
			setName("Fruit");
		}
	};
	/**
	 * Overriding createChildren makes the two fields above the children of the tab agent.
	 */
	protected TabbedPaneAgent tabs = new TabbedPaneAgent() {

		@Override
		protected void createChildren() {
			add(propertySet);
			add(resultSet);
		}
	};

	public Example(Connection connection) {
		this.connection = connection;
		setName("Example");
		tabs.setName("Tabs");
	}

	@Override
	protected void createPresentation() {
		frame = new JFrame("PAC Example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JButton inspect = new JButton("Inspect");
		inspect.addActionListener(e -> PACUtil.inspect(this, this));
		frame.getContentPane().add(inspect, BorderLayout.NORTH);
	}

	@Override
	protected void createChildren() {
		add(tabs);
	}

	@Override
	protected void initConnections() {
		// Uses the frame made in createPresentation; without it this line would throw.
		frame.getContentPane().add(tabs.getPresentation(), BorderLayout.CENTER);
		// The listeners run before the frame's EXIT_ON_CLOSE ends the program.
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				stop();
				destroy();
			}
		});
	}

	@Override
	protected void afterInit() {
		propertySet.setModel(System.getProperties());
		try {
			// A new statement on the shared connection; with main's data the rows come back as
			// apple, banana, plum.
			resultSet.setModel(connection.createStatement().executeQuery("SELECT * FROM fruit ORDER BY name"));
		}
		catch (SQLException e) {
			// afterInit throws no checked exceptions, so the SQLException is wrapped in an
			// unchecked one.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void afterStart() {
		frame.pack();
		frame.setVisible(true);
	}

	@Override
	public Container getPresentation() {
		return frame;
	}

	public static void main(String[] args) throws SQLException {
		// The connection stays open for the whole run, which keeps the in-memory H2 database and
		// its table alive.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:example");
		connection.createStatement().execute("CREATE TABLE fruit(name VARCHAR(20), colour VARCHAR(20))");
		PreparedStatement insert = connection.prepareStatement("INSERT INTO fruit VALUES (?, ?)");
		String[][] fruit = { { "apple", "red" }, { "banana", "yellow" }, { "plum", "purple" } };
		for (String[] row : fruit) {
			insert.setString(1, row[0]);
			insert.setString(2, row[1]);
			insert.executeUpdate();
		}
		// Agent and frame work runs on the Swing event thread, after main has filled the table on
		// its own thread.
		SwingUtilities.invokeLater(() -> {
			Example root = new Example(connection);
			root.init();
			root.start();
		});
	}
}
