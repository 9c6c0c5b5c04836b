import java.awt.Color;
import java.awt.Graphics;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;

/**
 * Componente para que aparezca poco a poco.
 * Si no hay calculadora se muestra una imagen que lo indica.
 */
public class FadaText extends JEditorPane implements Runnable
{
	/**
	 * With tiempoTotal=1000, init sets retardo to 100 ms and incremento to 10, so opacity drops 10
	 * every 100 ms.
	 */
	int retardo=10; // Miliseg. de espera entre cada ajuste de transparencia 
	int incremento; // Opacidad que se quita en cada repintado
	int actual; // Opacidad actual (0-255)
	volatile boolean listo;  // Para acabar
	Thread hilo; // Hilo de la animación en curso
	boolean calcu_activa; // Hay calculadora o no
	Color actualC; // Color que se pinta encima del texto.
	int r, g, b;
	
	/**
	 * Constructor .
	 * @param tiempoTotal: Cuanto tiempo (milisegundos) quieres que se prolongue el fade.
	 */
	public FadaText(int tiempoTotal) { init(tiempoTotal); calcu_activa=true; }
	
	/**
	 * Constructor para un JEditorPane.
	 * @param tiempoTotal: Cuanto tiempo (milisegundos) quieres que se prolongue el fade.
	 * @throws IOException : Fallo al obtener página.
	 */
	public FadaText(int tiempoTotal,URL cual) throws IOException 
	{
		super(cual);
		init(tiempoTotal);
		calcu_activa=true;
	}

	private void init(int tiempoTotal)
	{
		retardo= tiempoTotal/10;
		incremento=tiempoTotal/retardo;
		actual=255;
		listo=false;
		setBackground(Color.white);
		Color tmp=getBackground();
		// Alpha 255 fully covers the text with the background colour until the animation starts.
		actualC=new Color(tmp.getRed(),tmp.getGreen(),tmp.getBlue(),actual);
	}
	
	/**
	 * Loading a new page or text restarts the fade from full cover.
	 */
	public void setPage(java.net.URL dir) throws IOException
	{
		super.setPage(dir);
		inicializaAnim();
	}
	
	public void setText(String texto)
	{		
		super.setText(texto);		
		inicializaAnim();
	}
	
	public void inicializaAnim()
	{
		actual=255;
		Color tmp=getBackground();		
		actualC=new Color(tmp.getRed(),tmp.getGreen(),tmp.getBlue(),actual);
		// Se para la animación anterior antes de arrancar otra.
		listo=true;
		// Waits until a running fade thread has left its loop before listo is cleared, so two
		// threads never lower the opacity at once.
		try { if (hilo != null) hilo.join(); }
		catch(Exception e){}
		
		listo=false;
		hilo=new Thread(this);
		hilo.start();
	}	

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// This layer goes from opaque to nearly clear, so the text appears to emerge.
		g.setColor(actualC); // Color para ir emergiendo.
		g.fillRect(0,0,getWidth(),getHeight());
		
		// Marcas de color fijas sobre el texto.
		g.setColor(new Color(253, 116, 5)); g.fillRect(225,95,80,5);
		// The marks use fixed pixel positions and do not follow the pane's size.
		g.fillRect(225,95,5,45);
		g.setColor(new Color(80, 163, 227));g.fillRect(166,129,52,2);
		g.fillRect(235,129,65,2);
		// Si no hay calculadora, se pinta la imagen que lo indica.
		if (!calcu_activa) g.drawImage(createImageIcon("imagenes/nocalcu.jpg").getImage(),400,65,47,56,this);
	}
	
	/** Returns an ImageIcon, or null if the path was invalid. */
	private ImageIcon createImageIcon(String path)
	{
		java.net.URL imgURL = getClass().getResource(path);
		if (imgURL != null) return new ImageIcon(imgURL);
		else
		{
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}

	public void run() 
	{
		while (!listo)
		{
			try { 
				// The fade only advances while the pane is visible; a hidden pane keeps its cover.
				if (isVisible()) actual-= incremento;
				Color tmp=getBackground();		
				// Built from the current background so a background change is followed.
				actualC=new Color(tmp.getRed(),tmp.getGreen(),tmp.getBlue(), actual);
				repaint(0);		
				// Stops before actual can go below zero, since Color rejects alpha outside 0-255.
				if (actual <= incremento) listo=true;
				// Necesito un poco de espera.
				Thread.sleep(retardo); 
			}catch(Exception e){}
		}
	}

	/**
	 * Indica si hay calculadora; si no la hay se muestra una imagen que lo indica.
	 * @param activa
	 */
	public void setCA(boolean activa)
	{
		calcu_activa=activa; 
		repaint(0);
	}
}
