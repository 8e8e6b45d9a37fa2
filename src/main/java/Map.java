/*
 * Loads a level's tile grid into a TiledLayer and forwards scrolling and drawing to it. setMap
 * reads one column byte, one row byte and then that many tile numbers, filling cells row by row;
 * it must run before any method that uses tiles. paint first brings the layer's scroll buffer up
 * to date and then copies it to the screen.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map 
{   
    private Image mapImage;
    private TiledLayer tiles;
    private InputStream mapStream = null;
    
    private byte[] mapData;
    private int mapCols;
    private int mapRows;
    
    private int offsetX;
    private int offsetY;

    public Map(){}
    
    public void setPositionH()
    {
    	// Only offsetY changes here; the TiledLayer keeps its position.
    	offsetY = MainCanvas.SCREEN_H - 24;
    }
    
    public void setMap( int level ) 
    {
    	offsetX = -100;
    	offsetY = MainCanvas.SCREEN_H - 106;
        try {
            // The same data file is read for every level; only the tile sheet image depends on the
            // level.
            mapStream = this.getClass().getResourceAsStream("/map/map_1.MAP");
            if( level == 1 )
            	mapImage = Tool.getImage( "/map/map1.png" );
            else if( level == 2 )
            	mapImage = Tool.getImage( "/map/map2.png" );
            else if( level == 3 )
                mapImage = Tool.getImage( "/map/map3.png" );
            
            // Each dimension is a single byte read, so a map is at most 255 tiles wide or tall.
            mapCols = mapStream.read();
            mapRows = mapStream.read();
            mapData = new byte[mapCols * mapRows];
            new DataInputStream( mapStream ).readFully( mapData );
            this.tiles = new TiledLayer( mapCols, mapRows, 24, 24, true ); 
            if( level == 1 || level == 2 || level == 3 )
            {
	            for (int i = 0; i < mapData.length; i++) 
	            {
	                // Index i goes to column i % mapCols, row i / mapCols; with 20 columns, byte
	                // 45 lands in column 5, row 2. Bytes are signed, so values above 127 arrive as
	                // negative tile numbers.
	                tiles.setCell(i % mapCols, i / mapCols, mapData[i]);
	            }
            }
        } 
        catch (Exception e) 
        {
            System.out.println( "map dat "+e );
        }
        finally
        {
        	// Closing runs even after a failed load, and any exception it throws is ignored.
        	try {
                mapStream.close();
             } 
        	catch (Exception e) { }
        }
        
    }

    public void clear() 
    {

    }

    public void move( int x, int y ) 
    {
        this.tiles.move( x, y );
        this.offsetX += x;
        this.offsetY += y;
        // offsetX wraps back to -100 once it reaches -200 or 0; from -100, a move of -100 lands on
        // -200 and is reset.
        if( this.offsetX <= -200 || this.offsetX >= 0 )
        {
        	this.offsetX = -100;
        }
    }

    public int getX()
    {    	
        // The position comes from the layer, so the wrapping of offsetX in move does not affect
        // it.
        return this.tiles.getX();
    }

    public int getY() 
    {    	
        return this.tiles.getY();
    }

    public void paint_floorBuff() 
    {
        this.tiles.paint( mapImage );
    }
    
    public void paint_floorScreen( Graphics g ) 
    {
        this.tiles.paint( g, mapImage );
    }
    
    public void paint_floorFlushBg( Graphics g )
    {
    	this.tiles.flushBgImg( g );
    }

    public void paint( Graphics g ) 
    {
    	// The buffer must be updated before flushBgImg copies it, or the screen shows the previous
    	// frame's tiles.
    	paint_floorBuff();
    	paint_floorFlushBg( g );
    }

}
