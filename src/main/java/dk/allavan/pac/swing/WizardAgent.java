package dk.allavan.pac.swing;

import dk.allavan.pac.AbstractCompositeAgent;
import dk.allavan.pac.Agent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
   A composite agent wrapping other agents.

   A wizard agent is a composite agent whose presentation is a dialog, with an image at its western edge.
   The dialog is packed and shown when the agent is started.
*/
public class WizardAgent extends AbstractCompositeAgent
{

    protected String imageFilename;

    // cached class object used to locate the logo resource
    static Class wizardClass;

    /**
     * Loaded once at class initialisation as a resource next to this class; wizardClass caches the
     * lookup.
     */
    protected static ImageIcon eosImage =
	new ImageIcon((wizardClass == null ? (wizardClass = classForName("dk.allavan.pac.swing.WizardAgent")) : wizardClass).getResource("eoslogo.gif"));

    protected JFrame owner;

    WizardAgent.Presentation presentation;

    public Container getPresentation()
    {
	return presentation.dialog;
    }

    public void setOwner(JFrame owner)
    {
	this.owner = owner;
    }

    public JFrame getOwner()
    {
	return owner;
    }

    /**
     * This takes a file path, not a resource. Before the presentation exists the name is only
     * stored.
     */
    public void setImageFilename(String filename)
    {
	imageFilename = filename;
	if (presentation != null) {
	    presentation.imageLabel.setIcon(new ImageIcon(imageFilename));
	}
    }

    public String getImageFilename()
    {
	return imageFilename;
    }

    protected void createPresentation()
    {
	presentation = new Presentation();
    }

    protected void beforeInit()
    {
	name = "WizardAgent";
    }

    /** The initialised children's presentations become the cards of childHost, keyed by name. */
    protected void afterInit()
    {
	Iterator it = iterator();
	while (it.hasNext()) {
	    Agent a = (Agent)it.next();
	    presentation.childHost.add(a.getPresentation(), a.getName());
	}
    }

    /** Default is false. */
    public void setModal(boolean p)
    {
	// Needs the presentation, so call it only after init, as main does.
	presentation.dialog.setModal(p);
    }

    public boolean isModal()
    {
	return presentation.dialog.isModal();
    }

    protected void afterStart()
    {
	// Packing first sizes the dialog to its contents before it is shown.
	presentation.dialog.pack();
	presentation.dialog.show();
	System.out.println(eosImage);
    }

    public static void main(String[] args) throws Exception
    {
	final JFrame frame = new JFrame();
	AbstractButton button = new JButton("Activate Vizard");

	class Activator implements ActionListener
	{
	    JFrame frame;
	    Activator(JFrame frame) { this.frame = frame; };
	    public void actionPerformed(ActionEvent e)
	    {
		WizardAgent wa = new WizardAgent();
		try {
		    wa.setOwner(frame);
		    wa.init();
		    wa.setModal(true);
		    wa.start();
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	}
	button.addActionListener(new Activator(frame));
	frame.getContentPane().add(button, BorderLayout.CENTER);
	frame.pack();
	frame.setVisible(true);
    }


    /**
     * Turns the checked exception into an Error so the static field initializer can call it.
     */
    static Class classForName(String className)
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    class Presentation
    {
	JDialog dialog;
	JPanel childHost;
	CardLayout card;
	JLabel imageLabel; // will be at the western edge

	Presentation()
	{
	    // owner is read only here, so setOwner must come before init to take effect.
	    dialog = new JDialog(owner);
	    dialog.setTitle("WizardAgent");
	    card = new CardLayout();
	    // The CardLayout lets the child presentations share one area, one visible at a time.
	    childHost = new JPanel(card);

	    imageLabel = new JLabel(eosImage);
	    
	    dialog.getContentPane().add(childHost, BorderLayout.CENTER);
	    dialog.getContentPane().add(imageLabel, BorderLayout.WEST);
	}
    }

}
