package valsavo.tblimaging2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import javax.swing.JPanel;
import valsavo.printing.Sizes;
import valsavo.tblimaging2.images.GenericImage;
import valsavo.tblimaging2.images.GenericImageFactory;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.tools.TablePuzzleInfos;
import valsavo.utils.Resize;

public abstract class ImagingTableCore extends JPanel {
	
	public boolean forCarteSpecialiWithChildPuzzle = false; // usata per modificare lo sfondo di défault
	
	public boolean forCartaOffsetPerOrdineBookFotografico = false;
	
	public int[] lineeGuidaOrizzontali=null;
	public int[] lineeGuidaVerticali=null;
	
	public ArrayList tableItems=new ArrayList();
	
	private TableItem selectedImage=null;
	public Dimension tableFormat=null; //rappresenta la misura finale della tavola in mm
	BufferedImage imageShowed=null;
	Dimension panelSize=null;
	int distanceBetweenPictures=3;
	int selectedLineType=0;
	
	Color selectedLineColor=null;
	public boolean replaceMode=false;
	private boolean useTableForMounting=false;
	
	private ArrayList<Double> puntiCordonatura;
	
	//gestione margine sfumato
	private boolean margineSfumaturoSemitrasparente=true; //default
	private int margineSfumatoNumRighe=-1; //default
	private int margineSfumatoNumColonne=-1; //default
	
	protected boolean showGrid=false;
	protected boolean showCenterLine=true;
	private boolean showDorso=false;
	
	protected boolean showMarignLine=true;
	protected boolean showBoundLine=true;
	protected boolean showSelectedImageLines=true;
	
	protected boolean resizeControlsDisabled=false;
	
	private boolean previewPaintMode=false;
	
	ArrayList<ImagingTable> TablesPuzzleCilds=null;
	public TablePuzzleInfos imagingTablePuzzleChildInfos;
	public ImagingTable tablePuzzleParent;
	public boolean tablePuzzleDisabled=false;

	public int spessoreDorsoPuzzleMM=-1;
	
	private ArrayList<Double> puntiCordonaturaOrizzontali;
	
	/**
	 * The copy is appended last, so it is drawn on top. Masks are then brought back above it.
	 */
	public void duplicateItem()
	{
		if(getSelectedImage()!=null)
		{
			setTableModified(true);
			TableItem itemTmp=getSelectedImage().duplicate();
			tableItems.add(itemTmp);
			setSelectedImage(itemTmp);
			operazioneSignificativaPerLaGraficaCompletata();
			riportaMaschereInPrimoPianoSeNecessario();
		}
	}
	
	public GenericImage getImageToSave()
	{
		// This reflects the last paint. After a resize the image stays null until the next paint.
		GenericImage imageToSave=GenericImageFactory.buildGenericImage(imageShowed);
		return imageToSave;
	}
	
	public void saveImage(String imageName, String filePathDaCuiEstrarreMedata)
	{
		GenericImage imageToSave=GenericImageFactory.buildGenericImage(imageShowed);
		imageToSave.saveAs(imageName, filePathDaCuiEstrarreMedata);
	}
	
	public void saveAsWithoutIcc(String imageName)
	{
		GenericImage imageToSave=GenericImageFactory.buildGenericImage(imageShowed);
		imageToSave.saveAsWithoutIcc(imageName);
	}
	
	@Override
	public void paint(Graphics g) {
		
		// Only an empty table may be resized, and resizePanel warns when it is not empty.
		if(tableItems.size()==0 && getBackgroundImage()==null)
			resizePanel(); //serve per avere il rettangono giusto
		
		// The image is kept between paints and rebuilt only after a resize sets it to null.
		if(imageShowed==null)
			imageShowed = new BufferedImage(
					this.getWidth(),
					this.getHeight(),
					BufferedImage.TYPE_INT_RGB);
		paint(imageShowed);
		if(g!=null)
		{
			Graphics2D g2=(Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_RENDERING,Resize.renderParameter);
			g.drawImage(imageShowed, 0, 0, this);
		}
		if(imageShowed!=null)
			imageShowed.flush();
		
	}
	
	public void paint(BufferedImage imageShowed) {
		
		Color colorForBackgroundForCartaOffsetOrCartonciniSpecial=new Color(230,230,230);
		Color defaultColorForBackground=Color.white;
		if(forCartaOffsetPerOrdineBookFotografico || forCarteSpecialiWithChildPuzzle)
			defaultColorForBackground=colorForBackgroundForCartaOffsetOrCartonciniSpecial;
		
		Graphics2D g2 = imageShowed.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, Resize.renderParameter);
		if(getBackgroundImage()!=null)
		{
			// Backgrounds with a version above zero are scaled and centred images, so the panel is
			// filled first. Version zero or less is already stretched to the panel size.
			if(getBackgroundImage().version>0)
			{
				g2.setColor(defaultColorForBackground);
				g2.fillRect(0, 0, this.getWidth(), this.getHeight());
			}
			if(forCartaOffsetPerOrdineBookFotografico==false && forCarteSpecialiWithChildPuzzle==false)
				getBackgroundImage().draw(g2,getDotPerCentimenter(),getDblDotPerCentimenter());
		}
		else
		{
			g2.setColor(defaultColorForBackground);
			g2.fillRect(0, 0, this.getWidth(), this.getHeight());
		}
		if(showGrid && previewPaintMode==false)
		{
			drawLineeGuida(g2);
		}
		for(int i=0;i<tableItems.size();i++)
		{
			TableItem tableItem=(TableItem) tableItems.get(i);
			tableItem.draw(g2,getDotPerCentimenter(), getDblDotPerCentimenter());
			if(selectedImage==tableItem && showSelectedImageLines && previewPaintMode==false)
				tableItem.drawSelected(g2,replaceMode,selectedLineType,selectedLineColor);
		}
		// The bound line and the margin line exclude each other, and both need the shaded margin
		// to be disabled (negative). A size of exactly zero draws neither the margins nor the
		// shaded margin.
		if(showBoundLine && showMarignLine==false && getMargineSfumaturoSizeMM()<0 && previewPaintMode==false)
			drawBounds(g2);
		
		if(selectedImage!=null && showSelectedImageLines && previewPaintMode==false)
			selectedImage.drawLineeGuidaAgganciate(g2);
		
		if(previewPaintMode==false)
		{
			if(getMargineSfumaturoSizeMM()>0)
			{
				drawMargineSfumato(g2);
			}
			else
			{
				if(isChildPuzzle() && tablePuzzleParent!=null && tablePuzzleParent.getMargineSfumaturoSizeMM()>0)
				{
					drawMargineSfumatoPerPuzzleFiglio(g2,tablePuzzleParent);
				}
			}
		}
		// The selection is drawn again after the shaded margin so that it stays on top of the
		// overlay.
		if(selectedImage!=null && showSelectedImageLines && previewPaintMode==false)
			selectedImage.drawSelected(g2,replaceMode,selectedLineType,selectedLineColor);
		
		if(selectedImage!=null && resizeControlsDisabled==false && previewPaintMode==false)
			selectedImage.drawCommands(g2, replaceMode);
		
		if(showMarignLine && forCartaOffsetPerOrdineBookFotografico==false && forCarteSpecialiWithChildPuzzle==false && getMargineSfumaturoSizeMM()<0 && previewPaintMode==false)
			drawMargins(g2);
		
		if(showCenterLine && forCartaOffsetPerOrdineBookFotografico==false && forCarteSpecialiWithChildPuzzle==false && previewPaintMode==false)
			drawCenterLine(g2);
		if(showDorso && previewPaintMode==false)
			drawDorso(g2);
		
		drawBackgroundMessageIfNeeded(g2);
		
		// This only takes effect from the next paint, because this pass has already drawn the
		// centre line above.
		if(puntiCordonatura!=null && previewPaintMode==false)
		{
			showCenterLine=false;
			drawCordonatura(g2);
		}
		
		if(puntiCordonaturaOrizzontali!=null && previewPaintMode==false)
		{
			showCenterLine=false;
			drawCordonaturaOrizzontali(g2);
		}
		
		if(TablesPuzzleCilds!=null)
		{
			for(int i=0;i<TablesPuzzleCilds.size();i++)
			{
				// Each child paints its own image at 0,0, so the origin is moved to the child's
				// location and then restored for the next child.
				g2.translate(TablesPuzzleCilds.get(i).getLocation().x ,TablesPuzzleCilds.get(i).getLocation().y );
				TablesPuzzleCilds.get(i).paint(g2);
				g2.translate(-TablesPuzzleCilds.get(i).getLocation().x ,-TablesPuzzleCilds.get(i).getLocation().y );
			}
		}
		// The graphics are released before the mask step, because that step may replace the image
		// with a new object.
		g2.dispose();
		
		//gestione semitrasparenza per disabilitare un layer
		if(isChildPuzzle())
		{
			// The mask result is stored in the field while the source is the parameter. The two
			// are the same image only when called from paint(Graphics), which then draws the
			// masked copy.
			if(tablePuzzleDisabled==true && imagingTablePuzzleChildInfos.semitrasparente)
			{
				// A uniform gray level of 200 is used over the whole layer.
				BufferedImage imgTrasparencyMask=new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_BYTE_GRAY);
				Graphics2D gr2D = imgTrasparencyMask.createGraphics();
				gr2D.setColor(new Color(200, 200, 200));
				gr2D.fillRect(0, 0, imgTrasparencyMask.getWidth(), imgTrasparencyMask.getHeight());
				gr2D.dispose();
				
				// Without an alpha channel a new mask is added; otherwise it is combined with the
				// existing transparency.
				if(this.imageShowed.getAlphaRaster()==null) //se già presente una mascheratura di trasparenza la si applica a quella esistente
					this.imageShowed=Resize.addTransparencyMask(imageShowed, imgTrasparencyMask);
				else
					this.imageShowed=Resize.applyTransparencyMask(imageShowed, imgTrasparencyMask);
			}
		}
		
		
	}

	private void drawCordonatura(Graphics2D g2) {
		Color c = new Color(20,240,60);
		g2.setColor(c);
		int width=20; //larghezza cordonatura
		new BasicStroke(width);
		if(puntiCordonatura!=null)
		{
	        for(int i=0; i<puntiCordonatura.size();i++)
	        {
	        	Double point=puntiCordonatura.get(i);
	        	// Crease points are on a 0 to 120 scale across the width, so 60 on a 600 px panel
	        	// gives x=300. The rounding keeps the line on a whole pixel.
	        	int x=(int)Math.round((getWidth()*point)/120);
	            g2.drawLine(x, 0, x, getHeight());
	        }
		}
	}
	
	public void setPuntiCordonatura(ArrayList<Double> puntiCordonatura) {
		this.puntiCordonatura = puntiCordonatura;
	}
	
	public ArrayList<Double> getPuntiCordonatura() {
		return puntiCordonatura;
	}
	
	private void drawCordonaturaOrizzontali(Graphics2D g2) {
		Color c = new Color(20,240,60);
		g2.setColor(c);
		int width=20; //larghezza cordonatura
		new BasicStroke(width);
		if(puntiCordonaturaOrizzontali!=null)
		{
			for(int i=0; i<puntiCordonaturaOrizzontali.size();i++)
	        {
	        	Double point=puntiCordonaturaOrizzontali.get(i);
	        	// Same 0 to 120 scale, measured down the height here.
	        	int y=(int)Math.round((getHeight()*point)/120);
	            g2.drawLine(0, y, getWidth(), y);
	        }
		}
        
	}
	
	/**
	 * Sets two creases around a spine of the given width, centred on the table, and hides the
	 * centre line. For example, a 300 mm width with a 20 mm spine gives 140 mm and 160 mm, which
	 * become 56 and 64 on the 120 scale.
	 */
	public void setPuntiCordonaturaPerDorso(int altezzaDorsoMM,boolean horizontal)
	{
		ArrayList<Double> cordonaturePerDorso=new ArrayList<Double>();
		
		//altezzaDorso va sottratta ad altezzaToavola, poi va divisa a metà, poi va usata come x a da cui far partire la riga
		
		setCenterLineVisible(false);
		
		// A positive puzzle spine thickness replaces the argument, but only for vertical creases.
		if(this.spessoreDorsoPuzzleMM>0 && horizontal==false)
			altezzaDorsoMM=this.spessoreDorsoPuzzleMM;
		
		Dimension tableSizeMM=getSizeMM();
		if(horizontal)
		{
			// Converts millimetres to the 0 to 120 crease scale used by the drawing methods.
			double unitaDiMisuraPerUnMM=120.0/tableSizeMM.height;
			double dblTmp=(tableSizeMM.height-altezzaDorsoMM)/2.0;
			cordonaturePerDorso.add(new Double(dblTmp*unitaDiMisuraPerUnMM));
			dblTmp=dblTmp+altezzaDorsoMM;
			cordonaturePerDorso.add(new Double(dblTmp*unitaDiMisuraPerUnMM));
			setPuntiCordonaturaOrizzontali(cordonaturePerDorso);
		}
		else
		{
			double unitaDiMisuraPerUnMM=120.0/tableSizeMM.width;
			double dblTmp=(tableSizeMM.width-altezzaDorsoMM)/2.0;
			cordonaturePerDorso.add(new Double(dblTmp*unitaDiMisuraPerUnMM));
			dblTmp=dblTmp+altezzaDorsoMM;
			cordonaturePerDorso.add(new Double(dblTmp*unitaDiMisuraPerUnMM));
			setPuntiCordonatura(cordonaturePerDorso);
		}
		
	}

	public void setPuntiCordonaturaOrizzontali(
			ArrayList<Double> puntiCordonaturaOrizzontali) {
		this.puntiCordonaturaOrizzontali = puntiCordonaturaOrizzontali;
	}
	
	public ArrayList<Double> getPuntiCordonaturaOrizzontali() {
		return puntiCordonaturaOrizzontali;
	}
	
	public void setParentSize(int width,int height)
	{
		Dimension newSize=calculateSizeByParentSize(tableFormat,new Dimension(width,height));
		setSize(newSize);
		panelSize=new Dimension(getSize());
		// Dots per centimetre equal the panel width divided by the table width in cm. For example,
		// a 300 mm table on a 600 px panel gives 20.
		setDblDotPerCentimenter(getSize().getWidth()/(tableFormat.width/10.0));
		setDotPerCentimenter((int)Math.round(getDblDotPerCentimenter()));
		imageShowed=null;
	}

	private void recalculateDistanceBetweenPicturesAndShadow() {
		// Integer division truncates to whole centimetres, and dotPerCentimeter must be nonzero.
		// At 20 dpc, 600x400 px gives 30x20 cm, a long side of 30 and a spacing of 3.
		int widthCM=getSize().width/this.getDotPerCentimenter();
		int heighCM=getSize().height/this.getDotPerCentimenter();
		
		int latoLungo=Math.max(widthCM, heighCM);
		
		if(latoLungo<15)
			distanceBetweenPictures=1;
		else if(latoLungo<30)
			distanceBetweenPictures=2;
		else
			distanceBetweenPictures=3;
		
		//ricalcola la lunghezza dell'ombra di default in base alla misura della tavola
		DisposerBook.ricalcolaLunghezzaOmbraDefault(new Dimension(widthCM, heighCM));
	}
	
	public static Dimension calculateSizeByParentSize(Dimension tableFormat, Dimension parentSize)
	{
		Dimension newsize=Resize.getProportionatedDim(tableFormat, parentSize);
		return newsize;
	}
	
	public void recalculatePanelPosition()
	{
		// Alignment 0 centres, 1 aligns left, and any other value aligns right. The vertical
		// position is always centred.
		if(getTableAlignment()==0)
			setLocation((int)((getParent().getWidth()-getWidth())/2),(int)((getParent().getHeight()-getHeight())/2));
		else if(getTableAlignment()==1)
			setLocation(0,(int)((getParent().getHeight()-getHeight())/2));
		else
			setLocation((int)(getParent().getWidth()-getWidth()),(int)((getParent().getHeight()-getHeight())/2));
		getParent().repaint();
	}
	
	public void resizePanel()
	{
		if(tableItems.size()>0 || getBackgroundImage()!=null)
		{
			new RuntimeException("ERRORE: la tavolozza non \u00e8 vuota, impossibile ridimensionare la tavolozza").printStackTrace();
		}
		
		if(TablesPuzzleCilds!=null)
		{
			int fff=0;
		}
		
		// A width of zero means the panel has not been sized yet.
		if(getSize().getWidth()==0)
		{
			if(useTableForMounting)
				setSize(tableFormat);
			else
			{
				if(imagingTablePuzzleChildInfos!=null)
				{
					// The child's size and table format come from its location box.
					setSize(imagingTablePuzzleChildInfos.location.getSize());
					tableFormat=new Dimension(imagingTablePuzzleChildInfos.location.getSize());
				}
				else
				{
					setSize(this.getParent().getSize());
					setSize(getWidth()+1,getHeight());
				}
			}
		}
		else if(panelSize==null && useTableForMounting)
			panelSize=new Dimension(getSize());
		
		if(this.useTableForMounting==false)
		{
			// panelSize holds the last applied size, so the work below runs only when the size has
			// changed.
			if(panelSize==null || getSize().equals(panelSize)==false)
			{
				if(imagingTablePuzzleChildInfos!=null)
				{
					if(tableFormat==null)
						return;
					// Child size and position are in mm and are converted with the parent's scale,
					// so the child stays registered on the parent.
					setSize(new Dimension(Sizes.mmTOpx(imagingTablePuzzleChildInfos.location.getSize().width, tablePuzzleParent.getDblDotPerCentimenter()),Sizes.mmTOpx(imagingTablePuzzleChildInfos.location.getSize().height, tablePuzzleParent.getDblDotPerCentimenter())));
					setLocation(new Point(Sizes.mmTOpx(imagingTablePuzzleChildInfos.location.getLocation().x, tablePuzzleParent.getDblDotPerCentimenter()),Sizes.mmTOpx(imagingTablePuzzleChildInfos.location.getLocation().y, tablePuzzleParent.getDblDotPerCentimenter())));
				}
				else
				{
					Dimension newSize=calculateSizeByParentSize(tableFormat,getSize());
					if(newSize==null)
						return;
					setSize(newSize);
					if(getParent()!=null)
					{
						if(getTableAlignment()==0)
							setLocation((int)((getParent().getWidth()-getWidth())/2),(int)((getParent().getHeight()-getHeight())/2));
						else if(getTableAlignment()==1)
							setLocation(0,(int)((getParent().getHeight()-getHeight())/2));
						else
							setLocation((int)(getParent().getWidth()-getWidth()),(int)((getParent().getHeight()-getHeight())/2));
					}
				}
				
				panelSize=new Dimension(getSize());
				
				if(getBackgroundImage()!=null)
				{
					if(getBackgroundImage().version<=0)
					{
						getBackgroundImage().image=resizeBackground(getBackgroundImage().image,this.getSize());
					}
					else
					{
						Dimension sizeTmp=new Dimension(this.getSize());
						// The background fills the panel plus 4 px and is then centred, so it
						// overhangs by 2 px on each side.
						sizeTmp.width=sizeTmp.width+4;
						sizeTmp.height=sizeTmp.height+4;
						getBackgroundImage().size.setSize(Sizes.calcolaMisureRiempimento(getBackgroundImage().size, sizeTmp));
						getBackgroundImage().position = new Point(
								(getSize().width-getBackgroundImage().size.width)/2,
								(getSize().height-getBackgroundImage().size.height)/2);
					}
					getBackgroundImage().rebuildImages();
				}
				// The scale is recomputed from the final size, because every mm-based drawing
				// depends on it.
				setDblDotPerCentimenter(getSize().getWidth()/(tableFormat.width/10.0));
				setDotPerCentimenter((int)Math.round(getDblDotPerCentimenter()));
				imageShowed=null;
			}
		}
	}

	private void drawLineeGuida(Graphics2D g2) {
		g2.setColor(new Color(220,220,220));
		// When the grid is shown, both guide arrays must be non-null.
		for(int i=0;i<lineeGuidaOrizzontali.length;i++)
			g2.drawLine(0, lineeGuidaOrizzontali[i], this.getWidth(), lineeGuidaOrizzontali[i]);
		for(int i=0;i<lineeGuidaVerticali.length;i++)
			g2.drawLine(lineeGuidaVerticali[i], 0, lineeGuidaVerticali[i], this.getHeight());
	}
	
	//disegna reticolo per posizionamento
	private void drawGrid(Graphics2D g2) {
		g2.setColor(new Color(100,100,100));
		// Lines are drawn every centimetre starting at 1 cm. A scale of zero would never advance
		// the loop.
		for(int i=this.getDotPerCentimenter();i<this.getWidth();i+=this.getDotPerCentimenter())
			g2.drawLine(i, 0, i, this.getHeight());
		for(int i=this.getDotPerCentimenter();i<this.getHeight();i+=this.getDotPerCentimenter())
			g2.drawLine(0, i, this.getWidth(), i);
	}
	
	protected void drawMargins(Graphics2D g2) {
		// Half a centimetre: at 20 dpc this is 10 px, and at 3 dpc it is 1 px because of integer
		// division.
		int increment=this.getDotPerCentimenter()*5/10;
		g2.setColor(new Color(120,120,120));
		g2.drawRect(increment-1, increment-1, this.getWidth()-increment*2, this.getHeight()-increment*2);
	}
	
	private void drawMargineSfumato(Graphics2D g2) {
		// Millimetres to pixels: at 20 dpc, 5 mm gives 10 px. With a box grid the outer band is
		// doubled, and the inner gaps use the single width.
		int marginSizePx=getDotPerCentimenter()*getMargineSfumaturoSizeMM()/10;
		if(margineSfumatoNumRighe>0)
			marginSizePx=marginSizePx*2;
		int gradazioneOpacita=180;
		if(margineSfumaturoSemitrasparente==false)
		{
		}
		g2.setColor(new Color(90,90,90,gradazioneOpacita));
		{
			g2.fillRect(0,0,this.getWidth(),marginSizePx);
			g2.fillRect(0,this.getHeight()-(marginSizePx),this.getWidth(),marginSizePx);
			g2.fillRect(0,marginSizePx,marginSizePx,this.getHeight()-(marginSizePx*2));
			g2.fillRect(this.getWidth()-(marginSizePx),marginSizePx,marginSizePx,this.getHeight()-(marginSizePx*2));
			
			//gestione margine sfumato con box
			if(margineSfumatoNumRighe>0)
			{
				marginSizePx=marginSizePx/2;
				
				int wLiberiPX=getWidth()-(marginSizePx*4);
				int hLiberiPX=getHeight()-(marginSizePx*4);
				// The free span minus the gaps between rows is split evenly. For example, 400 px
				// with a 10 px gap leaves 360 px, and 3 rows give (360-20)/3=113. When rows are
				// positive, the number of columns must be at least 1.
				int hSezionePX=(hLiberiPX-(marginSizePx*(margineSfumatoNumRighe-1)))/margineSfumatoNumRighe;
				int wSezionePX=(wLiberiPX-(marginSizePx*(margineSfumatoNumColonne-1)))/margineSfumatoNumColonne;
				
				int x=marginSizePx*2;
				int y=marginSizePx*2;
				for(int i=0;i<margineSfumatoNumRighe;i++)
				{
					// Only the gaps between columns are filled, which is one fewer than the number
					// of columns.
					for(int j=0;j<margineSfumatoNumColonne-1;j++)
					{
						g2.fillRect(x+wSezionePX,y,marginSizePx,hSezionePX);
						x=x+wSezionePX+marginSizePx;
					}
					x=marginSizePx*2;
					if(i<margineSfumatoNumRighe-1) //non riempo y a meno di 2 righe
						g2.fillRect(x,y+hSezionePX,wLiberiPX,marginSizePx);
					y=y+hSezionePX+marginSizePx;
				}
			}
		}
	}
	
	private void drawMargineSfumatoPerPuzzleFiglio(Graphics2D g2,ImagingTableCore tablePuzzleParent) {
		int marginSizePx=getDotPerCentimenter()*tablePuzzleParent.getMargineSfumaturoSizeMM()/10;
		int gradazioneOpacita=180;
		g2.setColor(new Color(60,60,60,gradazioneOpacita));
		int margineTop=0;
		// The child lies in parent pixel coordinates, so only the part of it that overlaps the
		// parent's margin band is shaded on each side.
		if(this.getLocation().y<=marginSizePx)
		{
			margineTop=marginSizePx-this.getLocation().y;
			g2.fillRect(0,0,tablePuzzleParent.getWidth(),margineTop);
		}
		
		int margineBottom=0;
		if(this.getLocation().y+this.getSize().height>=tablePuzzleParent.getSize().height-marginSizePx)
		{
			margineBottom=(this.getLocation().y+this.getSize().height)-(tablePuzzleParent.getSize().height-marginSizePx);
			g2.fillRect(0,this.getHeight()-margineBottom,this.getWidth(),margineBottom);
		}
		
		int margineLeft=0;
		if(this.getLocation().x<=marginSizePx)
		{
			margineLeft=marginSizePx-this.getLocation().x;
			g2.fillRect(0,margineTop,margineLeft,this.getHeight()-margineTop-margineBottom);
		}
		
		int margineRight=0;
		if(this.getLocation().x+this.getSize().width>=tablePuzzleParent.getSize().width-marginSizePx)
		{
			margineRight=(this.getLocation().x+this.getSize().width)-(tablePuzzleParent.getSize().width-marginSizePx);
			g2.fillRect(this.getWidth()-margineRight,margineTop,margineRight,this.getHeight()-margineTop-margineBottom);
		}
	}
	
}
