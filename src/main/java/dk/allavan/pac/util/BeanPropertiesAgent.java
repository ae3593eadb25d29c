/*
 * Shows a Swing panel that lists the JavaBean properties of any object, with a combo box choosing
 * the superclass where introspection stops. setModel fills the combo with the object's superclass
 * chain, resets the stop class to Object and rebuilds the table. Picking another combo entry
 * writes the agent's stopClass and rebuilds the table again. Both models read and write the
 * agent's model and stopClass fields through their owner reference. createPresentation must run
 * before setModel, because the Presentation constructor is what creates both models.
 */
package dk.allavan.pac.util;

import dk.allavan.pac.AbstractAgent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

class BeanPropertiesAgent
extends AbstractAgent
{
	protected Object model;
	/**
	 * Properties declared in this class and its ancestors are left out of the table; it is also
	 * the combo's current selection, and stays null until a non-null model is set.
	 */
	protected Class stopClass;
	protected Presentation presentation;
	
	protected SuperClassesComboBoxModel superClassesComboBoxModel;
	
	protected PropertiesTableModel tableModel;
	
	public void setModel(Object model)
  {
		this.model = model;
		
		// A null model is stored but leaves the combo and table showing the previous object.
		if(this.model!=null)
		{
			superClassesComboBoxModel.setModel(model.getClass());
			stopClass = Object.class;
			tableModel.update(this.model);
		}
  }
	
	protected void createPresentation()
  {
	 this.presentation = new Presentation(); 
  }
	
	public Container getPresentation()
	{
		return this.presentation.panel;
	}
	
	static class SuperClassesComboBoxModel
	extends AbstractListModel
	implements ComboBoxModel
	{
		ArrayList superclasses;
		private final BeanPropertiesAgent owner;
			
	 SuperClassesComboBoxModel(BeanPropertiesAgent owner) {
	    this.owner=owner;
		 superclasses = new ArrayList();
	 }; 
	 /**
	  * Starts from c's superclass, so c itself is never offered. Inserting at 0 orders the chain
	  * from the root down; for JPanel this gives Object, Component, Container, JComponent.
	  */
	 public void setModel(Class c)
	 {
		 superclasses.clear();
		 c = c.getSuperclass();
		 while(c!=null)
		 {
			 superclasses.add(0,c);
			 c = c.getSuperclass();
		 }
		 fireContentsChanged(this,-1,-1);
	 }
	 
	 /**
	  * Selection lives only in the owner's stopClass, so choosing an entry immediately re-runs
	  * introspection with the new cut-off.
	  */
	 public void setSelectedItem(Object anItem)
	 {
		 owner.stopClass = (Class)anItem;
		 owner.tableModel.update(owner.model);
	 }
	 
	 public Object getSelectedItem()
	 {
		 return owner.stopClass;
	 }

		public Object getElementAt(int index) {		
			return superclasses.get(index);
		}

		public int getSize() {			
			return superclasses.size();
		}
	};
	
	static class PropertiesTableModel
  extends AbstractTableModel
  {
		String[] columns;
		Object[][] data;
		private final BeanPropertiesAgent owner;
		
	  PropertiesTableModel(BeanPropertiesAgent owner) {
	    this.owner=owner;
		 columns = new String[] {"Name","Value","Bound","Constrained"};
		 data = new Object[][] {};
	  }; 
	  
		public int getColumnCount() 
		{		
			return columns.length;
		}
		public String getColumnName(int column) {
			return columns[column];
		}

		public Object getValueAt(int row, int column) {
			return data[row][column];
		}

		public int getRowCount() {			
			return data.length;
		}
		
		/**
		 * Any introspection or getter exception is printed and ends the update; listeners are still
		 * told of the change, so the table shows the rows read so far.
		 */
		protected void update(Object model)
		{
			if(model!=null)
			{
				try
        {
					// only properties declared below the selected stop class are listed
					BeanInfo info = Introspector.getBeanInfo(model.getClass(),owner.stopClass);

					PropertyDescriptor[] props = info.getPropertyDescriptors();
					
					Arrays.sort(props,new Comparator()
          {

						public int compare(Object o1, Object o2) {
							PropertyDescriptor pd1 = (PropertyDescriptor)o1;
							PropertyDescriptor pd2 = (PropertyDescriptor)o2;
							return pd1.getName().compareTo(pd2.getName());
						}});											
					
					// A fresh array is made for every update; cells not filled by the loop stay
					// null.
					data = new Object[props.length][columns.length];
					
					for(int i=0;i<props.length;i++)
					{
						PropertyDescriptor pd = props[i];
						data[i][0] = pd.getName();
						
						// Write-only properties have no read method, so their value cell stays
						// null.
						Method getter = pd.getReadMethod();
						
						if(getter!=null)
						{
						  Object value = getter.invoke(model);

						  if(value!=null)
						  {
							  // The value is stored as its toString text, so the table shows a
							  // snapshot taken at update time.
							  data[i][1] = value.toString();
						  }
						  else
						  {
							  data[i][1] = null;
						  }
						}
						data[i][2] = pd.isBound()?"true":"false";
						data[i][3] = pd.isConstrained()?"true":"false";
					}
					fireTableDataChanged();
        }
        catch (Exception e) {
        	e.printStackTrace();
        	fireTableDataChanged();
        }			
			}
		}
	}
	
	/**
	 * An inner class so its constructor can assign the agent's tableModel and
	 * superClassesComboBoxModel fields.
	 */
	class Presentation
	{
		JPanel panel = new JPanel(new BorderLayout());
		JTable table;
		JComboBox superclassCombo;
		
		Presentation()
		{
			panel.setBorder(BorderFactory.createTitledBorder("Bean Properties"));
			
		  tableModel = new PropertiesTableModel(BeanPropertiesAgent.this);
			table = new JTable(tableModel);
			// With auto-resize off, columns keep their own widths and the scroll pane scrolls
			// horizontally instead of squeezing them.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
			panel.add(new JScrollPane(table),BorderLayout.CENTER);
			
			superclassCombo = new JComboBox(superClassesComboBoxModel = new SuperClassesComboBoxModel(BeanPropertiesAgent.this));
			
			superclassCombo.setRenderer(new DefaultListCellRenderer()
      {

	      public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

	      	super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
	      	
	      	if(value!=null)
	      	{
	      		// Shows the fully qualified class name; a null value, as before any model is set,
	      		// keeps the default text.
	      		setText(((Class)value).getName());
	      	}
					return this;
        }});
			
			panel.add(superclassCombo,BorderLayout.NORTH);
		}
	}
}
