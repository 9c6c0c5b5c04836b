import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Panel para que su fondo sea una imagen.
 * Puede haber varias imágenes y se podrá elegir cuál está activa... Las otras se preparan 
 * pero no se muestran.
 */
public class PanelTextura extends JPanel
{
  BufferedImage fondo;
  boolean iniciado=false;
  Image text;

  Image img[];
  int actual;
  int imageX, imageY;
  double x,y;
  AffineTransform tr;
  double centroEtX, centroEtY;

  boolean primeraVez=true;
  Rectangle r, rp;

String etiqueta="m";

  /** Crea un PanelTextura con una imagen cargada del fichero indicado.
   * El fichero tiene que estar en algún sitio del path de clases.
   * @param fichero Nombre del fichero con la imagen.
   */
  public PanelTextura(String fichero)
  {
    img = new Image[1];
    // Cargamos esa imagen
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    URL rl= getClass().getResource(fichero);
    // actual is still 0 here, so the single image goes in slot 0.
    img[actual] = toolkit.getImage(rl);

    MediaTracker mediaTracker = new MediaTracker(this);
    // Not opaque, so JPanel does not fill its background over the image.
    setOpaque(false);

    mediaTracker.addImage(img[actual], 0);
    // Blocks until the image is loaded, so getWidth and getHeight return real sizes and not -1.
    try { mediaTracker.waitForID(0); } catch (InterruptedException ie) 
    {
    	System.err.println(ie);
    	// An interrupted load ends the whole program.
    	System.exit(1);
    }

    text= img[actual];
    imageY=text.getHeight(this);
    imageX=text.getWidth(this);
    
  }

  /** Crea un PanelTextura con una imagen por fichero del array indicado.
   * Los ficheros tienen que estar en algún sitio del path de clases.
   * @param ficheros Nombres de los ficheros con las imágenes.
   */
  public PanelTextura(String[] ficheros)
  {
    img = new Image[ficheros.length];
    // Cargamos esas imágenes
    Toolkit toolkit = Toolkit.getDefaultToolkit();

    for (String s: ficheros)
    {
      URL rl= getClass().getResource(s);
      // actual serves as the fill index while loading and is reset to 0 afterwards.
      img[actual] = toolkit.getImage(rl);
  
      MediaTracker mediaTracker = new MediaTracker(this);
      setOpaque(false);
  
      mediaTracker.addImage(img[actual], 0);
      try { mediaTracker.waitForID(0); } catch (InterruptedException ie) 
      {
    	  System.err.println(ie);
    	  System.exit(1);
      }	    
      
      text= img[actual++];
      imageY=text.getHeight(this);
      // imageX and imageY end up holding the last image's size, and every image is scaled with it.
      imageX=text.getWidth(this);
    }
    
    actual=0;
  }

  /**
   * Runs once, on the first paint; later resizes do not recompute the scale or label position.
   */
  private void inicializaPiant(Graphics g)
  {
	r= getBounds();
    x= r.getWidth();
    y=r.getHeight();
    primeraVez=false;

    FontMetrics fm=g.getFontMetrics();
    Rectangle2D espacioEtiq= fm.getStringBounds(etiqueta,g);
	// Colocar la etiqueta en medio.
    centroEtX= (x-espacioEtiq.getWidth())/2;
    // The label sits 3 pixels below the vertical middle.
    centroEtY= (y)/2+3.0;

    // Escala la imagen al tamaño del panel.
    tr = new AffineTransform();
    double xp=x/imageX;
    double yp=y/imageY;
    // With a 400x300 panel and a 200x100 image, the scale is 2.0 by 3.0.
    tr.scale(xp, yp);
	rp= (Rectangle) r.clone();
	// Same size as the panel, moved to the origin so it is in the panel's own coordinates.
	rp.setLocation(0,0);
  }

	public void paint(Graphics g)
	{
		Graphics2D g2= (Graphics2D) g;
		if (primeraVez)	inicializaPiant(g);
	    
		if (isEnabled())
		{
			// Drawn before super.paint so child components appear on top of the image.
			g2.drawImage(img[actual],tr, this);
		}
		else 
		{
			g2.drawImage(img[actual],tr, this);
		}
		super.paint(g2);
	}

	/**
	 * Elige la imagen que se muestra de las cargadas.
	 * @param cual imagen a mostrar
	 */
	public void setImage(int cual)
	{
		// cual must be a valid index into img, or the next paint throws.
		actual=cual;
		repaint();
	}
}
