/*
 * Lays out labels and fields in a GridBagLayout, one label-field pair per row, with each label
 * anchored east and its field stretched across the rest of the row. Both constructors go through
 * setup, which copies the arrays so the getters keep the original pairs.
 */
package dk.allavan.pac.swing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An overly simple way to create forms in Swing.
 *
 */
public class Form extends JPanel {

  protected String[] labels;
  protected Component[] fields;

  protected void setup(String[] labels, Component[] fields) {
    // Mismatched lengths, such as three labels and two fields, throw before any layout is set;
    // empty arrays give an empty panel.
    if (labels.length == fields.length) {
      this.labels = new String[labels.length];
      System.arraycopy(labels, 0, this.labels, 0, labels.length);
      this.fields = new Component[fields.length];
      System.arraycopy(fields, 0, this.fields, 0, fields.length);
    }
    else {
      throw new IllegalArgumentException("The arguments must contain the same number of elements");
    }

    GridBagLayout gbl = new GridBagLayout();

    setLayout(gbl);

    GridBagConstraints gbcLabel = new GridBagConstraints();
    GridBagConstraints gbcField = new GridBagConstraints();

    for (int i = 0; i < this.labels.length; i++) {
      JLabel currentLbl = new JLabel(this.labels[i]);

      gbcLabel.anchor = GridBagConstraints.EAST;

      gbcField.anchor = GridBagConstraints.WEST;
      // REMAINDER ends the row after each field, so the next label starts a new row.
      gbcField.gridwidth = GridBagConstraints.REMAINDER;
      gbcField.fill = GridBagConstraints.HORIZONTAL;
      gbcField.weightx = 1;
      gbcField.insets = new Insets(2, 2, 2, 2);

      // GridBagLayout stores a clone of the constraints, so reusing the same two objects on every
      // pass is harmless.
      gbl.setConstraints(currentLbl, gbcLabel);
      gbl.setConstraints(this.fields[i], gbcField);
      add(currentLbl);
      add(this.fields[i]);
    }
  }

  public Form(String[] labels, Component[] fields) {
    setup(labels, fields);
  }

  public Form(String[] labels, int width) {
    // The array of JTextFields
    JTextField[] textFields = new JTextField[labels.length];

    // Create the JTextfields and add to the array
    for (int i = 0; i < labels.length; i++) {
      textFields[i] = new JTextField(width);
    }

    setup(labels, textFields);
  }

  public String getLabelAt(int i) {
    return labels[i];
  }

  public Component getComponentAt(int i) {
    return fields[i];
  }
}
