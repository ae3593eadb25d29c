/*
 * Inspects Agent objects. It shows the agent's name, class and state in read-only fields, with a
 * BeanPropertiesAgent child below them for the bean properties. setModel refreshes the fields and
 * passes the same object on to that child, so both the presentation and the children must exist
 * first.
 */
package dk.allavan.pac.util;

import dk.allavan.pac.AbstractCompositeAgent;
import dk.allavan.pac.Agent;
import dk.allavan.pac.swing.Form;
import dk.allavan.pac.swing.InspectorManagerAgent;

import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JTextField;

/* Inspects an agent's name, class and state, plus its bean properties. */
class AgentInspector extends AbstractCompositeAgent implements InspectorManagerAgent.Inspector
{

    protected Agent model;

    protected Presentation presentation;

    protected BeanPropertiesAgent beanPropertiesAgent;

    public boolean canInspect(Object model)
    {
	// Only Agents are accepted, because setModel casts to Agent.
	return model instanceof Agent;
    }

    public void setModel(Object model)
    {
	this.model = (Agent)model;
	presentation.update();
	beanPropertiesAgent.setModel(model);
    }

    public Container getPresentation()
    {
	return presentation.box;
    }

    protected void createPresentation()
    {
	presentation = new Presentation();
    }

    protected void createChildren()
    {
	add(beanPropertiesAgent = new BeanPropertiesAgent());
    }

    protected void initConnections()
    {
	// Places the child's presentation under the PAC Properties form, so createPresentation and
	// createChildren must have run first.
	presentation.box.add(beanPropertiesAgent.getPresentation());
    }

    class Presentation
    {
	Box box;

	JTextField nameField, classnameField, stateField;

	Presentation()
	{
	    box = Box.createVerticalBox();
	    String[] labels = { "name:", "class:", "state:" };
	    JTextField[] fields = { nameField = new JTextField(), classnameField = new JTextField(), stateField = new JTextField() };
	    nameField.setEditable(false);
	    classnameField.setEditable(false);
	    stateField.setEditable(false);
	    JComponent form = new Form(labels, fields);
	    form.setBorder(BorderFactory.createTitledBorder("PAC Properties"));
	    box.add(form);
	}

	void update()
	{
	    nameField.setText(model.getName());
	    classnameField.setText(model.getClass().getName());
	    // The fields change only when setModel is called, so a later change of state shows after
	    // the next setModel.
	    stateField.setText(PACUtil.state(model));
	}
    }

}
