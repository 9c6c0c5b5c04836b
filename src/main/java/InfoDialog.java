import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Ventana no modal que muestra una página HTML, como las instrucciones o el "acerca de".
 */
public class InfoDialog extends JDialog{

	public InfoDialog(URL pagina, String titulo){
		
		setTitle(titulo);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		JEditorPane texto = new JEditorPane();
		texto.setEditable(false);
		try {
			texto.setPage(pagina);
		}
		catch (IOException e) {
			// Una página que no se puede leer deja la ventana vacía.
			System.err.println("ERROR AL CARGAR LA PAGINA " + pagina);
		}
		
		JScrollPane panel = new JScrollPane(texto);
		panel.setPreferredSize(new Dimension(450, 350));
		getContentPane().add(panel);
		pack();
		setLocationRelativeTo(null);
	}
	
}
