/*
 * Copies an SQL ResultSet into memory and shows it in a scrolling JTable. createPresentation
 * builds the table and its SqlTableModel, so it must run before setModel or unsetModel. setModel
 * hands the result set to the model's update, which rebuilds the column names and rows and tells
 * the table to rebuild its columns.
 */
package dk.allavan.pac.swing;

import dk.allavan.pac.AbstractAgent;

import java.awt.Container;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** Displays the contents of an SQL ResultSet. */
public class SqlResultSetAgent extends AbstractAgent
{
    protected JTable table;
    protected JScrollPane scrollPane;

    protected SqlTableModel abstraction;

    public void setModel(ResultSet rs) throws SQLException
    {
        abstraction.update(rs);
    }

    public void unsetModel()
    {
        abstraction.clear();
    }

    protected void createPresentation()
    {
        table = new JTable();
        // With auto-resize off, columns keep their own widths, and the scroll pane scrolls
        // sideways when they are wider than the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        scrollPane = new JScrollPane(table);
        abstraction = new SqlTableModel(this);
        table.setModel(abstraction);
    }

    public Container getPresentation()
    {
        return scrollPane;
    }

    protected static class SqlTableModel extends AbstractTableModel
    {
        protected ArrayList columnNames;
        protected ArrayList rows;

        private final SqlResultSetAgent agent;

        SqlTableModel(SqlResultSetAgent agent)
        {
            this.agent = agent;
            columnNames = new ArrayList();
            rows = new ArrayList();
        }

        public void clear()
        {
            columnNames.clear();
            rows.clear();
            fireTableStructureChanged();
        }

        public void update(ResultSet rs) throws SQLException
        {
            columnNames.clear();
            rows.clear();
            // A null result set empties the table, the same as clear does.
            if (rs == null) {
                fireTableStructureChanged();
                return;
            }

            ResultSetMetaData meta = rs.getMetaData();
            int columnCount = meta.getColumnCount();
    
            // JDBC columns are numbered from 1, so column i goes to position i-1; a three-column
            // set fills positions 0, 1 and 2.
            for (int i = 1; i <= columnCount; i++) {
                columnNames.add(meta.getColumnName(i));
            }
    
            // Reads the cursor forward to its end and stores each cell as its getString text, so
            // an SQL NULL becomes a null cell. The result set is not closed here.
            while (rs.next()) {
                String[] row = new String[columnCount];
                for (int i = 1; i <= columnCount; i++) {
                    row[i - 1] = rs.getString(i);
                }
    
                rows.add(row);
            }
            // A structure event rather than a data event, because the column count and names may
            // have changed.
            fireTableStructureChanged();
        }

        public int getRowCount()
        {
            return rows.size();
        }

        public int getColumnCount()
        {
            return columnNames.size();
        }

        public String getColumnName(int columnIndex)
        {
            return (String) columnNames.get(columnIndex);
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            return ((String[]) rows.get(rowIndex))[columnIndex];
        }

    }

}
