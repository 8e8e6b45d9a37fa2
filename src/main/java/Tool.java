import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tool 
{

	private static Random random = new Random();
	
	public static int getRnd( int range )
	{
		int i = 0;
	
		if(range>0)
		{
	
			// The unsigned shift clears the sign bit, so the result is 0 to range-1.
			i = (random.nextInt()>>> 1)%range;
			
			
		}
		else
		{
			// With a negative range the result runs from range+1 to -range-1. A range of 0 throws
			// ArithmeticException.
			i = random.nextInt()%-range;
			
		}
		
		
		return i;
			
		
	}
	
	
    public static Image getImage(String name) 
    {
        try
        {
            return Image.createImage(name);
        }
        catch(Exception e)
        {
            System.out.println(name+e+"Exception at getImage()");
        }
        return null;
    }
    
    
    public static void drawFrame( Graphics g, Image sImage, int frameCount, int frameId, int x, int y) 
    { 
    	// Calculate frame width 
    	int frameWidth = sImage.getWidth() / frameCount; 
    	// Check given frame ID 
    	if (frameCount < frameId || frameId < 0) { 
    	// Provide nice error message 
    	throw new IndexOutOfBoundsException("Tool#drawFrame(" + frameId + "), given index is out of bounds!"); 
    	} 
    	// Clip to the frame
    	g.setClip(x, y, frameWidth, sImage.getHeight()); 
    	// Draw the strip shifted so the chosen frame lands in the clip
    	g.drawImage(sImage, x  - (frameWidth * frameId), y, Graphics.LEFT|Graphics.TOP); 
    	// Reset clip after drawing
    	g.setClip(0, 0, 176, 220); 
    }
    
    
}
