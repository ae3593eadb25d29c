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

    /**
     * Loaded once at class initialisation as a resource next to this class.
     */
    protected static ImageIcon eosImage =
	new ImageIcon(WizardAgent.class.getResource("eoslogo.gif"));

    protected JFrame owner;

    Presentation presentation;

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
    public void setModal(boolean modal)
    {
	// Needs the presentation, so call it only after init, as main does.
	presentation.dialog.setModal(modal);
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
		WizardAgent wizard = new WizardAgent();
		try {
		    wizard.setOwner(frame);
		    wizard.init();
		    wizard.setModal(true);
		    wizard.start();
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
