/*
 * Hosts the division game panel in an applet and focuses its calculator.
 */
import javax.swing.JApplet;

public class CualDivisionApplet extends JApplet{

	public void init(){
		
		CualDivision cd = new CualDivision();
		getContentPane().add(cd);
		cd.getCalc().requestFocusInWindow();
		
	}

}
