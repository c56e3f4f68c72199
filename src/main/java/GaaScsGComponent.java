import com.scs.awt.ScsGComponent;

import java.awt.TextField;

class GaaScsGComponent extends ScsGComponent
{

  public GaaScsGComponent( )
  {
    super ();

    // ---------------------------------------
    // Set the scs components as overlay
    // ---------------------------------------
    setOverlayComponent(true);

    // ---------------------------------------
    // A dummy text field is added to the component
    // ---------------------------------------
    TextField tf = new TextField(20);
    add ( tf );
  }
}
