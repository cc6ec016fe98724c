package valvadex.ai_apliextrem.Guia_aves;

/**
 * One bird of a list, filled from a row of the espana table.
 */
public class lista {
    private int id;
    private String latin;
    private String ingles;
    private String espanol;
    private String linkespana;
    private String linkingles;
    private String sonido;
    private int imagen;

    public void setId(int id) { this.id = id; }

    public void setLatin(String latin) { this.latin = latin; }

    public String getLatin() { return latin; }

    public void setIngles(String ingles) { this.ingles = ingles; }

    public String getIngles() { return ingles; }

    public void setEspanol(String espanol) { this.espanol = espanol; }

    public String getEspanol() { return espanol; }

    public void setLinkespana(String linkespana) { this.linkespana = linkespana; }

    public String getLinkespana() { return linkespana; }

    public void setlinkIngles(String linkingles) { this.linkingles = linkingles; }

    public String getlinkIngles() { return linkingles; }

    /** The name of the bird's sound, which is also the name of its picture. */
    public void setSonido(String sonido) { this.sonido = sonido; }

    public String getSonido() { return sonido; }

    /** A drawable id. */
    public void setImagen(int imagen) { this.imagen = imagen; }

    public int getImagen() { return imagen; }

    /** The bird's Spanish name. */
    public String getName() { return espanol; }
}
