/*
 * Shows a Properties object as a two-column table sorted by name, with a Name/Value form below it.
 * createPresentation builds the Swing panel, and afterInit puts a fresh PropertiesTableModel on
 * its table. setModel and getModel pass straight through to that model. The model answers the
 * table's row and cell queries from a sorted snapshot of the keys, and looks each value up live.
 */
package dk.allavan.pac.swing;

import dk.allavan.pac.AbstractAgent;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/** 
    This agent displays java.util.Properties objects in a table. 
*/
public class PropertySetAgent extends AbstractAgent {
    class Presentation {
        JPanel panel = new JPanel(new BorderLayout());
        JTable table = new JTable();

        JTextField nameField, valueField;

        Presentation()
        {
            panel.add(new JScrollPane(table), BorderLayout.CENTER);

            String[] labels = { "Name:", "Value:" };
            JComponent[] fields = { nameField = new JTextField(), valueField = new JTextField() };
            Form form = new Form(labels, fields);

            panel.add(form, BorderLayout.SOUTH);
        }
    }

    public Container getPresentation() {
        return presentation.panel;
    }

    /** Create the presentation Table. */
    protected void createPresentation()
    {
        presentation = new Presentation();
    }

    /**
     * afterInit replaces this instance, so properties given to setModel before then stay with the
     * discarded model.
     */
    PropertiesTableModel tableModel = new PropertiesTableModel(this);

    Presentation presentation;

    /** Sets the <code>Properties</code> to display. */
    public void setModel(Properties properties)
    {
        tableModel.setProperties(properties);
    }

    /** Returns the <code>Properties</code> displayed by the agent.
        @see #setModel
    */
    public Properties getModel()
    {
        return tableModel.getProperties();
    }

    protected void afterInit()
    {
        tableModel = new PropertiesTableModel(this);
        // Only once this model is set on the table do its fireTableDataChanged calls reach the
        // table.
        presentation.table.setModel(tableModel);
    }

    /** This class is the TableModel for the Properties' JTable. */
    static class PropertiesTableModel extends AbstractTableModel {
        Properties properties;
        String[] keys;

        private final PropertySetAgent agent;

        PropertiesTableModel(PropertySetAgent agent)
        {
            this.agent = agent;
        }

        void setProperties(Properties properties)
        {
            this.properties = properties;
            // The keys are copied and sorted on each call, so keys "b" and "a" give rows "a" then
            // "b". A key added to the Properties later is not shown until setProperties runs
            // again. Every key must be a String, or the copy into the String array fails.
            keys = new String[this.properties.size()];
            this.properties.keySet().toArray(keys);
            Arrays.sort(keys);
            fireTableDataChanged();
        }

        Properties getProperties()
        {
            return properties;
        }

        public int getRowCount()
        {
            // Until properties are set there are no keys, so the table is empty.
            return keys == null ? 0 : keys.length;
        }

        public int getColumnCount()
        {
            return 2;
        }

        public String getColumnName(int column)
        {
            if (column == 0)
                return "Name";
            else
                return "Value";
        }

        public Object getValueAt(int row, int column)
        {
            // Column 0 is the key. Any other column is the value from getProperty, which is null
            // for a value that is not a String.
            if (column == 0)
                return keys[row];
            else
                return properties.getProperty(keys[row]);
        }

    }
}
