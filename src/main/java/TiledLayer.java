/*
 * Holds a grid of tile numbers and draws it from a tile sheet, either straight to the screen or
 * through a scroll buffer. The buffer is a static image slightly larger than the view, in which
 * map column x lives in slot x % bgCols and row y in slot y % bgRows. As the origin moves,
 * paint(Image) redraws only the columns and rows that came into view, and flushBgImg copies the
 * buffer to the screen, splitting the copy where the visible window wraps past a buffer edge.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TiledLayer 
{
    private int rowCount;
    private int colCount;
    private int tileHeight;
    private int tileWidth;
    /**
     * Tile numbers indexed [column][row]; 0 is empty, n picks sheet tile n-1, and a negative
     * number draws like its absolute value.
     */
    private int[][] cells;
    /**
     * Per-cell flags with the same [column][row] indexing, reached only through setHit and getHit.
     */
    private int[][] hits;
    private int tilesPerRow;
    private int pixelWidth;
    private int pixelHeight;
    /**
     * Screen position of the map's top-left pixel; scrolling the map leftward means decreasing it.
     */
    private int originX;
    private int originY;
    
    private int viewWidth;
    private int viewHeight;
    

    /**
     * Size of the scroll buffer in tiles, chosen in the constructor so it spans the view plus
     * spare tiles.
     */
    private int bgCols;
    private int bgRows;
    /**
     * When true, the next paint(Image) clears the buffer and redraws every slot before any
     * incremental update.
     */
    private boolean bgDirty;

    /**
     * Range of map columns and rows currently held in the buffer, compared with the newly visible
     * range to find what must be redrawn.
     */
    private int cachedMinCol;

	private int cachedMaxCol;

	private int cachedMinRow;

	private int cachedMaxRow;
    
    public TiledLayer( int columns, int rows, int tileWidth, int tileHeight, boolean bgDirty ) 
    {
        this.originX = 0;
        this.originY = 0;
        this.viewWidth = MainCanvas.SCREEN_W;
        this.viewHeight = MainCanvas.SCREEN_H;
        this.bgCols = 0;
        this.bgRows = 0;
        this.bgDirty = true;
        this.cachedMinCol = 0;
        this.cachedMaxCol = 0;
        this.cachedMinRow = 0;
        this.cachedMaxRow = 0;
        
        this.colCount = columns;
        this.rowCount = rows;
        this.cells = new int[this.colCount][this.rowCount];
        this.hits = new int[this.colCount][this.rowCount];
        this.fillCells(0, 0, this.colCount, this.rowCount, 0);
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.pixelWidth = this.colCount * this.tileWidth;
        this.pixelHeight = this.rowCount * this.tileHeight;
        
        // A view that does not line up with tile edges can show a partial tile at both sides, so
        // it needs two spare slots; a 176-pixel view with 24-pixel tiles gives 7 + 2 = 9 columns.
        if( viewWidth % tileWidth == 0 )
        {
        	bgCols = viewWidth / tileWidth + 1;
        }
        else
        {
        	bgCols = viewWidth / tileWidth + 2;
        }
        
        if( viewHeight % tileHeight == 0 )
        {
        	bgRows = viewHeight / tileHeight + 1;
        }
        else
        {
        	bgRows = viewHeight / tileHeight + 2;
        }
        
        // The buffer image and its Graphics are static, so only the first TiledLayer creates them
        // and later instances reuse that buffer at its original size.
        if( bgImg == null )
        {
			try 
			{
				bgImg = Image.createImage( bgCols * tileWidth, bgRows * tileHeight ); 
			} 
			catch (Exception e)
			{
			}
			
			bg = bgImg.getGraphics();
        }
        
        bgWidth = bgImg.getWidth();
		bgHeight = bgImg.getHeight();
		bg.setColor( COLOR_BLACK );
		bg.fillRect( 0, 0, bgWidth, bgHeight );
        
        // The flag is forced to true above and only takes the caller's value here, after the
        // buffer has been cleared.
        this.bgDirty = bgDirty;
    }
    
    public void fillCells( int x, int y, int width, int height, int tileNum ) 
    {
        // Coordinates outside the grid throw ArrayIndexOutOfBoundsException.
        for( int col = x + width - 1; col >= x; col--) 
        {
            for ( int row = y + height - 1; row >= y; row--)
            {
                this.cells[col][row] = tileNum;
            }
        }
    }
    
    public void setCell( int x, int y, int tileNum ) 
    {
        this.cells[x][y] = tileNum;
    }

    public int getCell( int x, int y) 
    {
        return this.cells[x][y];
    }

    public void setHit(int x, int y, int flg) 
    {
        this.hits[x][y] = flg;
    }

    public int getHit(int x, int y) 
    {
        return this.hits[x][y];
    }

    public boolean collide( int rectLeft, int rectTop, int width, int height) 
    {
        int layerLeft = this.originX;
        int layerRight = layerLeft + this.pixelWidth;
        int rectRight = rectLeft + width;
        int layerTop = this.originY;
        int layerBottom = layerTop + this.pixelHeight;
        int rectBottom = rectTop + height;

        // Edges are inclusive, so a rectangle that only touches the layer border still counts as
        // overlapping.
        if (layerLeft <= rectRight && layerRight >= rectLeft 
        &&  layerTop <= rectBottom && layerBottom >= rectTop) 
        {
            return true;
        }
        return false;
    }
    
    
    public void setPosition( int x, int y ) 
    {
        this.originX = x;
        this.originY = y;
    }

    public int getWidth() 
    {
        return this.pixelWidth;
    }

    public int getHeight()
    {
        return this.pixelHeight;
    }

    public void move( int x, int y ) 
    {
        this.originX = this.originX + x;
        this.originY = this.originY + y;
    }

    public int getX()
    {
        return this.originX;
    }

    public int getY() 
    {
        return this.originY;
    }

    public void paint( Graphics g, Image mapImage ) 
    {
		
        int screenWidth = MainCanvas.SCREEN_W;
        int screenHeight = MainCanvas.SCREEN_H;

        if( !this.collide( 0, 0, screenWidth, screenHeight )) 
        {
        	return;
        }
        // With originX -50 and 24-pixel tiles, firstCol is 50 / 24 = 2; lastCol adds the screen
        // width in tiles plus one for a partly shown tile, capped at the last column.
        int firstCol = Math.max(0, (0 - this.originX) / this.tileWidth);
        int firstRow = Math.max(0, (0 - this.originY) / this.tileHeight);
        int lastCol = Math.min(firstCol + screenWidth / this.tileWidth + 1, this.colCount - 1);
        int lastRow = Math.min(firstRow + screenHeight / this.tileHeight + 1, this.rowCount - 1);
        
        for( int x = firstCol; x <= lastCol; x++) 
        {
            for( int y = firstRow; y <= lastRow; y++) 
            {
            	int cellNum=0;
                if( ( cellNum = cells[x][y]) != 0 ) 
                {
                	g.setClip(this.originX + (x * this.tileHeight), this.originY + (y * this.tileHeight), this.tileWidth, this.tileHeight);
                	// Negative tile numbers draw the same sheet tile as their absolute value.
                	int tileIndex = Math.abs(cellNum)-1;
                	
                     this.tilesPerRow = (mapImage.getWidth() / this.tileWidth );
                     int sheetCol= (tileIndex % this.tilesPerRow);
                     int sheetRow= (tileIndex / this.tilesPerRow );
                     int srcX = sheetCol * this.tileWidth;
                     int srcY = sheetRow * this.tileHeight;
                     // The whole sheet is drawn offset so that the chosen tile falls inside the
                     // clip.
                     g.drawImage( mapImage, (this.originX + (x * this.tileHeight)) - srcX , (this.originY + (y * this.tileHeight)) - srcY, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        // Restores a full-screen clip, since each drawn tile left it set to one cell.
        g.setClip( 0, 0, screenWidth, screenHeight );
        
    }
    
    
    public static final int COLOR_BLACK = 0x000000;
	public static Image bgImg = null;
	public static Graphics bg;
	public int bgWidth;
	public int bgHeight;

	// Renders into the wrapping background buffer, redrawing only newly exposed columns and rows
	public void paint( Image mapImage ) 
	{
		// Division truncates toward zero: with originX -50 and 24-pixel tiles, startCol is 2, and
		// the range spans bgCols columns from there.
		int startCol = -originX / tileWidth;
		int endCol = startCol + bgCols - 1;
		int startRow = -originY / tileHeight;
		int endRow = startRow + bgRows - 1;
		
		if( bgDirty )
		{
			bgDirty = false;
			bg.setColor( COLOR_BLACK );
			bg.fillRect( 0, 0, bgWidth, bgHeight );
			drawCellMap( bg, mapImage, startCol, startRow, endCol, endRow );
			
			cachedMinCol = startCol;
			cachedMaxCol = endCol;
			cachedMinRow = startRow;
			cachedMaxRow = endRow;
		}

		int startUpdateCol, endUpdateCol;
		// Only the columns that entered the view are drawn, and they overwrite the slots of
		// columns that left it, because slots are chosen modulo bgCols. With a cached range of
		// 2..10 and a new range of 3..11, only column 11 is drawn, into slot 11 % bgCols.
		if( cachedMinCol != startCol )
		{
			if( startCol < cachedMinCol )
			{
				startUpdateCol = startCol;
				endUpdateCol = cachedMinCol - 1;
			}
			else
			{
				startUpdateCol = cachedMaxCol + 1;
				endUpdateCol = endCol;
			}
			
			// Columns are updated over the old row range; the row step below then uses the new
			// column range, so the corner cells of a diagonal scroll are drawn too.
			drawCellMap( bg, mapImage, startUpdateCol, cachedMinRow, endUpdateCol, cachedMaxRow );
			
			cachedMinCol = startCol;
			cachedMaxCol = endCol;
		}
		
		int startUpdateRow, endUpdateRow;
		// Rows follow the same rule: scrolling back draws from the new first row up to the old
		// first row, scrolling forward draws past the old last row.
		if( cachedMinRow != startRow )
		{
			if( startRow < cachedMinRow )
			{
				startUpdateRow = startRow;
				endUpdateRow = cachedMinRow - 1;
			}
			else
			{
				startUpdateRow = cachedMaxRow + 1;
				endUpdateRow = endRow;
			}
			
			drawCellMap( bg, mapImage, cachedMinCol, startUpdateRow, cachedMaxCol, endUpdateRow );
			
			cachedMinRow = startRow;
			cachedMaxRow = endRow;
		}
	}

    // Copies the wrapping background buffer to the screen, split into up to four parts at the wrap edges
    public void flushBgImg( Graphics g )
    {
        if( null == bgImg )
        {
        	return;
        }

        // startx and endx are where the left and right screen edges fall inside the buffer. Since
        // the buffer is wider than the view they never coincide, and endx below startx means the
        // window wraps. With bgWidth 216, originX -200 and a 176-pixel view, startx is 200 and
        // endx is 376 % 216 = 160, so buffer x 200..215 fills screen x 0..15 and buffer x 0..159
        // fills screen x 16..175.
        int startx = ( -originX ) % bgWidth;
		int endx = ( -originX + viewWidth ) % bgWidth;
		int starty = ( -originY ) % bgHeight;
		int endy = ( -originY + viewHeight ) % bgHeight;
		
		// No wrap needs one copy, a wrap on one axis two clipped copies, and a wrap on both axes
		// four, one per corner of the buffer.
		if( endx > startx )
		{
			if( endy > starty )
			{
				g.drawImage( bgImg, -startx, -starty, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.setClip( 0, 0, viewWidth, bgHeight - starty );
				g.drawImage( bgImg, -startx, -starty, Graphics.TOP | Graphics.LEFT);
				// Buffer row 0 is placed just below the rows left before the buffer's bottom edge,
				// at screen y bgHeight - starty, with height endy.
				g.setClip( 0, bgHeight - starty, viewWidth, endy );
				g.drawImage( bgImg, -startx, bgHeight - starty, Graphics.TOP | Graphics.LEFT);
			}
		}
		else
		{
			if( endy > starty )
			{
				g.setClip( 0, 0, bgWidth - startx, viewHeight );
				g.drawImage( bgImg, -startx, -starty, Graphics.TOP | Graphics.LEFT);
				g.setClip( bgWidth - startx, 0, endx, viewHeight );
				g.drawImage( bgImg, bgWidth - startx, -starty, Graphics.TOP | Graphics.LEFT);
			}
			else
			{
				g.setClip( 0, 0, bgWidth - startx, bgHeight - starty );
				g.drawImage( bgImg, -startx, -starty, Graphics.TOP | Graphics.LEFT);
				g.setClip( bgWidth - startx, 0, endx, bgHeight - starty );
				g.drawImage( bgImg, bgWidth - startx, -starty, Graphics.TOP | Graphics.LEFT);
				g.setClip(0, bgHeight - starty, bgWidth - startx, endy);
				g.drawImage(bgImg, -startx, bgHeight - starty, Graphics.TOP | Graphics.LEFT);
				g.setClip(bgWidth - startx, bgHeight - starty, endx, endy);
				g.drawImage(bgImg, bgWidth - startx, bgHeight - starty, Graphics.TOP | Graphics.LEFT);
			}
		}
		
		// Leaves a full-view clip for whatever draws next.
		g.setClip( 0, 0, viewWidth, viewHeight );
    }
    
    /**
     * Draws the cells in the inclusive column and row ranges into their wrapped buffer slots;
     * cells outside the grid are skipped, so callers may pass ranges that run past the map edges.
     */
    public void drawCellMap( Graphics g, Image mapImage, int xStart, int yStart, int xEnd, int yEnd )
    {
    	int cellNum, tx, ty, ti, tj;
    	int tilesPerRow = mapImage.getWidth() / tileWidth;

    	// Black is set once for the empty-cell fills below.
    	g.setColor( COLOR_BLACK );

        for (int x = xStart; x <= xEnd; x++)
        {
			if (x < 0 || x >= colCount)
            {
             	continue;
            }

            // This is (x % bgCols) * tileWidth, the left pixel of column x's slot; with 9 slots
            // and 24-pixel tiles, column 11 lands at x 48.
            tx = x % bgCols * tileWidth;
        
            for (int y = yStart; y <= yEnd; y++)
            {
				if (y < 0 || y >= rowCount)
                {
               		continue;
                }

                ty = y % bgRows * tileHeight;
            	
				cellNum = cells[x][y];
                if (cellNum < 0) 
                {
                	cellNum = -cellNum;
                }

                // With a 120-pixel-wide sheet of 24-pixel tiles, tilesPerRow is 5 and tile number
                // 7 gives ti 24 and tj 24, the second tile of the second sheet row.
                ti = ((cellNum-1) % tilesPerRow) * tileWidth;
                tj = ((cellNum-1) / tilesPerRow) * tileHeight;
                g.setClip( tx, ty, tileWidth, tileHeight );
            
                if( cellNum != 0 ) 
                {
                	g.setClip( tx, ty, tileWidth, tileHeight );
                	
                	// The whole sheet is shifted so the chosen tile falls inside the slot's clip.
                	g.drawImage( mapImage, tx-ti, ty-tj, Graphics.LEFT | Graphics.TOP );
                	
                	g.setClip( 0, 0, MainCanvas.SCREEN_W, MainCanvas.SCREEN_H );
                }
                else
                {
                	// An empty cell clears its slot, which may still hold a tile that scrolled out.
                	g.fillRect( tx, ty, tileWidth, tileHeight );
                }
            }
        }
    }
    
}
