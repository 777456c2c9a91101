/*
 * Builds rectangular latitude/longitude zones, each carrying cod, nom, pnom and test strings, a
 * box given by two corners and an optional centre point, and supplies two fixed catalogues of
 * them. The constructor receives every coordinate as text and parses it into doubles, leaving 0.0
 * wherever parsing fails, so catalogue entries pass empty strings for values they lack. getPaises
 * and getRegiones each build a new list from literal entries and sort it: the first by cod, the
 * second by the label pnom plus a space plus nom. getArray turns such a list into those same
 * labels in list order. getTop and getBottom hand the box corners to Google Maps as LatLng values,
 * and no static state is kept between calls.
 */
package com.zenrevia.europeair.objects;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Instances are plain mutable holders: every field has a public setter and none is validated.
 * Because equals and hashCode are not overridden, two entries holding identical values are still
 * distinct objects for list lookups such as contains or indexOf, which compare by identity here.
 */
public class Zona {

    /**
     * Package-private, so code in the same package can read or overwrite these without the
     * setters. Any of them may be null if a caller passes null. In the catalogues below, pnom
     * equals cod for every country entry and equals the first two characters of cod for every
     * region entry, which is what groups regions by country when they are sorted.
     */
    String cod, nom, pnom, test;
    /**
     * All six default to 0.0 and keep that value when the matching constructor string fails to
     * parse. The Bottom pair forms the corner returned by getBottom and the Top pair the corner
     * returned by getTop. The Centre pair is carried separately and is never derived from the box
     * by this class.
     */
    double lonBottom, latBottom, latTop, lonTop, latCentre, lonCentre;

    /**
     * Parameters arrive in a different order from the fields: the bottom corner comes as longitude
     * then latitude (lo1, la1), the top corner as latitude then longitude (la2, lo2), then test,
     * then the centre as lat, lon. For Andorra that maps "1.41377775" to lonBottom, "42.42879908"
     * to latBottom, "42.65578809" to latTop and "1.786592751" to lonTop, so swapping two arguments
     * silently produces a wrong box rather than an error.
     */
    public Zona(String cod, String nom, String pnom, String lo1, String la1,
                String la2, String lo2, String test, String lat, String lon) {
        // The three leading strings are stored exactly as given, with no trimming or null check,
        // so later sorting and labelling see them verbatim.
        this.cod = cod;
        this.nom = nom;
        this.pnom = pnom;
        // Each coordinate is parsed in its own try block, so one unparsable value leaves only that
        // field at 0.0 while the later fields are still parsed and assigned.
        try {
            // Double.parseDouble ignores leading and trailing whitespace, throws
            // NumberFormatException for an empty or malformed string and NullPointerException for
            // null. Catching Exception absorbs every one of those cases, so construction itself
            // never fails on bad coordinate text.
            this.lonBottom = Double.parseDouble(lo1);
        } catch (Exception e) {
        }
        // Bottom latitude is parsed the same way; an entry whose la1 text is empty ends with
        // latBottom 0.0, which getBottom would then report as a point on the equator.
        try {
            this.latBottom = Double.parseDouble(la1);
        } catch (Exception e) {
        }
        // Nothing checks that latTop exceeds latBottom or that lonTop exceeds lonBottom; the
        // catalogue entries supply them in that relation, but a caller building a Zona by hand
        // gets whatever order it passes.
        try {
            this.latTop = Double.parseDouble(la2);
        } catch (Exception e) {
        }
        // The top longitude is parsed last of the four box values; in every catalogue entry it is
        // larger than lo1, so the box does not straddle the 180th meridian.
        try {
            this.lonTop = Double.parseDouble(lo2);
        } catch (Exception e) {
        }
        // test is kept as raw text between the numeric parses; since no field depends on another,
        // the assignment order inside the constructor does not affect the result.
        this.test = test;
        // The centre is optional: every entry except AD and IT in getPaises, and every entry in
        // getRegiones, passes "" here, so latCentre stays 0.0. Where a centre is given it equals
        // the box midpoint, for example Andorra (42.42879908 + 42.65578809) / 2 = 42.542293585,
        // matching "42.54229358".
        try {
            this.latCentre = Double.parseDouble(lat);
        } catch (Exception e) {
        }
        // Same fallback as the latitude above: Albania passes "" and ends with lonCentre 0.0,
        // which is indistinguishable from a real centre on the prime meridian. Andorra's given
        // value (1.41377775 + 1.786592751) / 2 = 1.6001852505 matches its "1.600185251".
        try {
            this.lonCentre = Double.parseDouble(lon);
        } catch (Exception e) {
        }
    }

    /**
     * cod is the only key getPaises sorts on, so for countries the list order follows this value.
     */
    public String getCod() {
        return cod;
    }

    /**
     * Changing cod on an element after a list has been returned does not re-sort that list; only a
     * fresh getPaises call reflects the catalogue order again.
     */
    public void setCod(String cod) {
        this.cod = cod;
    }

    /**
     * nom forms the second half of the label built by getArray and of the key the getRegiones
     * comparator sorts on.
     */
    public String getNom() {
        return nom;
    }

    /**
     * A new nom changes the label getArray produces for this object, but not its position in a
     * list that has already been sorted.
     */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /**
     * pnom is the first half of each label and of the region sort key, so regions sharing a pnom
     * end up adjacent, for example every AT region ahead of every BA region.
     */
    public String getPnom() {
        return pnom;
    }

    /**
     * Overwriting pnom with a value that differs from the first two characters of cod breaks the
     * grouping pattern the catalogues follow, though nothing in this class checks or depends on
     * that pattern.
     */
    public void setPnom(String pnom) {
        this.pnom = pnom;
    }

    /**
     * Western edge of the box. For the AT country entry this is 9.529794758, the same value as the
     * AT34 region's western edge, because each country box shown here spans the extremes of its
     * regions' boxes.
     */
    public double getLonBottom() {
        return lonBottom;
    }

    /**
     * No range or ordering check is made; setting this above lonTop inverts the box that getBottom
     * and getTop report.
     */
    public void setLonBottom(double lonBottom) {
        this.lonBottom = lonBottom;
    }

    /**
     * Southern edge of the box; for AT it is 46.37260009, taken from the AT21 region, the
     * southernmost Austrian region in getRegiones.
     */
    public double getLatBottom() {
        return latBottom;
    }

    /**
     * Changes the latitude getBottom uses from the next call onwards; LatLng values already
     * returned are separate objects and are unaffected.
     */
    public void setLatBottom(double latBottom) {
        this.latBottom = latBottom;
    }

    /**
     * Northern edge of the box; for AT it is 49.02135109, the same as the AT12 region's northern
     * edge.
     */
    public double getLatTop() {
        return latTop;
    }

    /**
     * Not validated against latBottom; the two latitude fields are independent values here.
     */
    public void setLatTop(double latTop) {
        this.latTop = latTop;
    }

    /**
     * Eastern edge of the box; for AT it is 17.16200077, the same as the AT11 region's eastern
     * edge, completing the four Austrian extremes.
     */
    public double getLonTop() {
        return lonTop;
    }

    /**
     * Changes the longitude getTop uses; nothing here keeps it greater than lonBottom.
     */
    public void setLonTop(double lonTop) {
        this.lonTop = lonTop;
    }

    /**
     * test is free text that no method in this class reads. In the catalogues only the ES entry of
     * getPaises carries a non-empty value; every other entry holds "".
     */
    public String getTest() {
        return test;
    }

    /**
     * Any string, including null, is accepted, since test takes part in no sort key and no label.
     */
    public void setTest(String test) {
        this.test = test;
    }

    /**
     * A result of 0.0 usually means the centre text was empty or unparsable at construction,
     * because only AD and IT in getPaises supply one.
     */
    public double getLatCentre() {
        return latCentre;
    }

    /**
     * Lets a caller supply a centre after construction, for example the box midpoint; getTop and
     * getBottom never read the centre fields, so this does not move the box.
     */
    public void setLatCentre(double latCentre) {
        this.latCentre = latCentre;
    }

    /**
     * Returns 0.0 for every getRegiones entry, since all of them pass "" as the centre longitude.
     */
    public double getLonCentre() {
        return lonCentre;
    }

    /**
     * Changing the centre longitude does not touch lonBottom or lonTop and does not affect any
     * sort order.
     */
    public void setLonCentre(double lonCentre) {
        this.lonCentre = lonCentre;
    }

    /**
     * Each call builds a new list and new Zona objects, sorts it by cod and returns it, so callers
     * may modify their copy without affecting later calls, at the cost of rebuilding every entry
     * each time. Every entry here has pnom equal to cod.
     */
    public static ArrayList<Zona> getPaises() {
        // The literal entries below are parsed one by one through the constructor, so each
        // contributes four box doubles and, for most of them, centre doubles left at 0.0.
        ArrayList<Zona> paises = new ArrayList<Zona>();
        // Andorra is one of only two entries here with a centre given; its last two strings are
        // parsed into latCentre and lonCentre.
        paises.add(new Zona("AD", "Andorra", "AD", "1.41377775", "42.42879908",
                "42.65578809", "1.786592751", "", "42.54229358", "1.600185251"));
        // Typical entry: box strings present, test and centre strings empty, so test becomes ""
        // and both centre fields stay 0.0.
        paises.add(new Zona("AL", "Albania", "AL", "19.26439977", "39.64449308",
                "42.66020009", "21.05781777", "", "", ""));
        paises.add(new Zona("AM", "Armenia", "AM", "43.44859979", "38.84050008",
                "41.30000008", "46.63469979", "", "", ""));
        paises.add(new Zona("AT", "Austria", "AT", "9.529794758", "46.37260009",
                "49.02135109", "17.16200077", "", "", ""));
        paises.add(new Zona("AZ", "Azerbaijan", "AZ", "44.76349979",
                "38.39270008", "41.91290008", "50.6225998", "", "", ""));
        paises.add(new Zona("BA", "Bosnia and Herzegovina", "BA", "15.72873076",
                "42.56116008", "45.27632109", "19.62529977", "", "", ""));
        paises.add(new Zona("BE", "Belgium", "BE", "2.545448751",
                "49.49732609", "51.50511209", "6.407898755", "", "", ""));
        paises.add(new Zona("BG", "Bulgaria", "BG", "22.35717977",
                "41.23592708", "44.21542009", "28.60746378", "", "", ""));
        paises.add(new Zona("BY", "Belarus", "BY", "23.17884977",
                "51.26284809", "56.1717371", "32.77869978", "", "", ""));
        paises.add(new Zona("CH", "Switzerland", "CH", "5.955029755",
                "45.81823709", "47.80836509", "10.49201776", "", "", ""));
        paises.add(new Zona("CY", "Kypros / Kibris", "CY", "32.27019078",
                "34.56270608", "35.69516408", "34.58717378", "", "", ""));
        paises.add(new Zona("CZ", "Czech Republic", "CZ", "12.09061776",
                "48.55260109", "51.05578609", "18.85991077", "", "", ""));
        paises.add(new Zona("DE", "Germany", "DE", "5.866694755", "47.27026009",
                "55.0573011", "15.04192976", "", "", ""));
        paises.add(new Zona("DK", "Danmark", "DK", "8.074883757",
                "54.5591201", "57.7517241", "15.15711376", "", "", ""));
        paises.add(new Zona("EE", "Eesti", "EE", "21.77271877", "57.5094911",
                "59.6859131", "28.20932778", "", "", ""));
        // The only entry with a non-empty test string. Its box matches the extremes of the ES
        // regions other than ES70: west and north from ES11, south from ES61, east from ES53. The
        // ES70 box, latitude 27.63802907 to 29.41645607, lies wholly south of this box's
        // 36.00014908 edge.
        paises.add(new Zona("ES", "Spain", "ES", "-9.29863126",
                "36.00014908", "43.78990509", "4.327953753", "exclou Canarias",
                "", ""));
        paises.add(new Zona("FI", "Finland", "FI", "19.30391277", "59.7654271",
                "70.09227011", "31.58626778", "", "", ""));
        paises.add(new Zona("FR", "France", "FR", "-5.141342256",
                "41.33361808", "51.08905009", "9.559957758", "", "", ""));
        paises.add(new Zona("GE", "Georgia", "GE", "40.00929979",
                "41.05400008", "43.58630009", "46.73549979", "", "", ""));
        paises.add(new Zona("GI", "Gibraltar", "GI", "-5.366200256",
                "36.10809808", "36.15256808", "-5.338800256", "", "", ""));
        paises.add(new Zona("GR", "Greece", "GR", "19.37376377",
                "34.80320708", "41.74842408", "29.64295778", "", "", ""));
        paises.add(new Zona("HR", "Croatia", "HR", "13.48986676",
                "42.39026308", "46.55486309", "19.44724877", "", "", ""));
        paises.add(new Zona("HU", "Hungary", "HU", "16.11199976",
                "45.73704909", "48.58527709", "22.89653077", "", "", ""));
        paises.add(new Zona("IE", "Ireland", "IE", "-10.66295726",
                "51.42093609", "55.4023971", "-5.996505256", "", "", ""));
        paises.add(new Zona("IS", "Ísland", "IS", "-24.53265927",
                "63.2943881", "66.56996911", "-13.49163026", "", "", ""));
        // The centre here equals the box midpoint: (35.49164608 + 47.09299809) / 2 = 41.292322085
        // and (6.626982755 + 18.52059177) / 2 = 12.5737872625. The box edges match ITC1 in the
        // west, ITG1 in the south, ITD1 in the north and ITF4 in the east.
        paises.add(new Zona("IT", "Italy", "IT", "6.626982755",
                "35.49164608", "47.09299809", "18.52059177", "", "41.29232208",
                "12.57378726"));
        paises.add(new Zona("LI", "Liechtenstein", "LI", "9.472214758",
                "47.04857209", "47.26937509", "9.635629758", "", "", ""));
        paises.add(new Zona("LT", "Lietuva", "LT", "20.95320577", "53.8974881",
                "56.4498861", "26.83558677", "", "", ""));
        paises.add(new Zona("LU", "Luxembourg (Grand-Duché)", "LU",
                "5.735760754", "49.44783409", "50.18280409", "6.530942755", "",
                "", ""));
        paises.add(new Zona("LV", "Latvija", "LV", "20.97035577", "55.6746601",
                "58.0855751", "28.24275378", "", "", ""));
        paises.add(new Zona("MC", "Monacco", "MC", "7.409161756",
                "43.72458309", "43.75162909", "7.439457756", "", "", ""));
        paises.add(new Zona("MD", "Moldova", "MD", "26.61875177", "45.46655309",
                "48.49204209", "30.16648478", "", "", ""));
        paises.add(new Zona("MK", "Macedonia", "MK", "20.45509977",
                "40.85378608", "42.35720008", "23.03406277", "", "", ""));
        paises.add(new Zona("MT", "Malta", "MT", "14.18360576", "35.80645708",
                "36.08243608", "14.57615376", "", "", ""));
        paises.add(new Zona("NL", "Netherlands", "NL", "3.358369752",
                "50.75030109", "53.5533601", "7.227309756", "", "", ""));
        paises.add(new Zona("NO", "Norway", "NO", "4.610106753", "57.9639091",
                "71.18720211", "31.16885178", "", "", ""));
        paises.add(new Zona("PL", "Poland", "PL", "14.12309676", "49.00202609",
                "54.8358121", "24.14578177", "", "", ""));
        paises.add(new Zona("RO", "Romania", "RO", "20.26353677",
                "43.61914109", "48.26591909", "29.71676578", "", "", ""));
        // This box reaches from RU23 in the west (19.63886677) and RU37 in the south (41.18600008)
        // to RU29 in the north and east (81.86020012 and 68.71609981), so it covers every RU
        // region box in getRegiones.
        paises.add(new Zona("RU", "Russian Federation", "RU", "19.63886677",
                "41.18600008", "81.86020012", "68.71609981", "", "", ""));
        paises.add(new Zona("SE", "Sweden", "SE", "10.98491876", "55.3356781",
                "69.06010411", "24.16688177", "", "", ""));
        paises.add(new Zona("SI", "Slovenija", "SI", "13.37533576",
                "45.42186009", "46.87665909", "16.60988976", "", "", ""));
        paises.add(new Zona("SK", "Slovakia", "SK", "16.83480076",
                "47.73150609", "49.61375409", "22.56566477", "", "", ""));
        paises.add(new Zona("SM", "San Marino", "SM", "12.40360576",
                "43.89370009", "43.99162309", "12.51584776", "", "", ""));
        paises.add(new Zona("SV", "Svalbard", "SV", "-9.078500259",
                "70.82380011", "80.82240012", "33.63241778", "", "", ""));
        paises.add(new Zona("TR", "Turkey", "TR", "25.66519977", "35.80750008",
                "42.10501508", "44.81759979", "", "", ""));
        paises.add(new Zona("UA", "Ukraine", "UA", "22.13728177",
                "44.38700909", "52.38003909", "40.22819879", "", "", ""));
        // Spans UKM4 in the west and north, UKK3 in the south and UKH1 in the east, matching the
        // extremes of the UK region entries.
        paises.add(new Zona("UK", "United Kingdom", "UK", "-8.648509259",
                "49.88260309", "60.8459971", "1.762288751", "", "", ""));
        paises.add(new Zona("VC", "Vatican", "VC", "12.44668876",
                "41.73163208", "41.90727208", "12.66389676", "", "", ""));
        paises.add(new Zona("YE", "Yekaterinburg", "YE", "57.8552998",
                "57.0588001", "57.0748001", "57.9107998", "", "", ""));
        paises.add(new Zona("YU", "Serbia and Montenegro", "YU", "18.43355377",
                "41.78350008", "46.19004809", "23.00636877", "", "", ""));
        // Collections.sort is stable and String.compareTo compares UTF-16 code units, so "CH"
        // precedes "CY", which precedes "CZ". The result no longer depends on the order in which
        // entries were added above.
        Collections.sort(paises, new Comparator<Zona>() {
            @Override
            public int compare(Zona zona1, Zona zona2) {
                // cod is read through the getter; a Zona with a null cod in this list would make
                // compareTo throw NullPointerException during the sort.
                String str1 = zona1.getCod();
                String str2 = zona2.getCod();
                return str1.compareTo(str2);
            }

        });
        // The caller owns the returned list; its order holds only until someone changes a cod or
        // reorders the list.
        return paises;
    }

    /**
     * Each call builds a new list of region entries and sorts it by pnom, a space and nom, so
     * regions come grouped by pnom and ordered by nom inside each group rather than by cod. Every
     * entry passes empty test and centre strings, so test is "" and both centre doubles are 0.0
     * throughout.
     */
    public static ArrayList<Zona> getRegiones() {
        // Entries are added grouped by cod; the sort at the end rearranges them within each group.
        ArrayList<Zona> regions = new ArrayList<Zona>();
        // First in both insertion and sorted order; AT13 Wien, added third, moves to the end of
        // the AT group because "Wien" sorts after "Vorarlberg".
        regions.add(new Zona("AT11", "Burgenland", "AT", "15.99859976",
                "46.83140209", "48.11899909", "17.16200077", "", "", ""));
        regions.add(new Zona("AT12", "Niederösterreich", "AT", "14.45359976",
                "47.42279809", "49.02135109", "17.07039977", "", "", ""));
        regions.add(new Zona("AT13", "Wien", "AT", "16.18339976",
                "48.11819809", "48.32300209", "16.57920076", "", "", ""));
        regions.add(new Zona("AT21", "Kärnten", "AT", "12.65680076",
                "46.37260009", "47.13119909", "15.06639976", "", "", ""));
        regions.add(new Zona("AT22", "Steiermark", "AT", "13.56459976",
                "46.61259809", "47.82840009", "16.17239976", "", "", ""));
        regions.add(new Zona("AT31", "Oberösterreich", "AT", "12.74916576",
                "47.46160109", "48.77339909", "14.99288876", "", "", ""));
        regions.add(new Zona("AT32", "Salzburg", "AT", "12.07719976",
                "46.94440109", "48.04140109", "13.99680076", "", "", ""));
        regions.add(new Zona("AT33", "Tirol", "AT", "10.09819976",
                "46.65179809", "47.74297309", "12.96659976", "", "", ""));
        regions.add(new Zona("AT34", "Vorarlberg", "AT", "9.529794758",
                "46.84089709", "47.59541309", "10.23641876", "", "", ""));
        regions.add(new Zona("BA01", "Federacija Bosne i Hercegovine", "BA",
                "15.72873076", "42.60269908", "45.23049509", "19.05429977", "",
                "", ""));
        regions.add(new Zona("BA02", "Republika Srpska", "BA", "16.17969976",
                "42.56116008", "45.27632109", "19.62529977", "", "", ""));
        // Although added first among BE entries, this sorts after all the "Prov." entries, since
        // 'P' comes before 'R' in the label "BE Région de Bruxelles...".
        regions.add(new Zona("BE10",
                "Région de Bruxelles-Capitale / Brussels Hoofdstedelijk Gewest",
                "BE", "4.244672753", "50.76369109", "50.91371509", "4.482280753", "",
                "", ""));
        regions.add(new Zona("BE21", "Prov. Antwerpen", "BE", "4.172442753",
                "50.99020009", "51.50511209", "5.262405754", "", "", ""));
        regions.add(new Zona("BE22", "Prov. Limburg (B)", "BE", "4.980316754",
                "50.69548009", "51.30015609", "5.911111755", "", "", ""));
        regions.add(new Zona("BE23", "Prov. Oost-Vlaanderen", "BE",
                "3.331305752", "50.72095509", "51.35285609", "4.330064753", "", "", ""));
        regions.add(new Zona("BE24", "Prov. Vlaams-Brabant", "BE",
                "3.889302753", "50.68771009", "51.04990009", "5.187942754", "", "", ""));
        regions.add(new Zona("BE25", "Prov. West-Vlaanderen", "BE",
                "2.545448751", "50.70827909", "51.36910609", "3.523682752", "", "", ""));
        regions.add(new Zona("BE31", "Prov. Brabant Wallon", "BE",
                "4.091739753", "50.52541709", "50.80735009", "5.020455754", "", "", ""));
        regions.add(new Zona("BE32", "Prov. Hainaut", "BE", "2.842168752",
                "49.94181809", "50.81045909", "4.617162753", "", "", ""));
        regions.add(new Zona("BE33", "Prov. Liège", "BE", "4.979546754",
                "50.12995109", "50.81208409", "6.407898755", "", "", ""));
        regions.add(new Zona("BE34", "Prov. Luxembourg (B)", "BE",
                "4.968768754", "49.49732609", "50.43058009", "6.034501755", "", "", ""));
        regions.add(new Zona("BE35", "Prov. Namur", "BE", "4.286856753",
                "49.78546109", "50.64832709", "5.401565754", "", "", ""));
        regions.add(new Zona("BG11", "Severozapaden", "BG", "22.35717977",
                "42.99389309", "44.21542009", "24.32398777", "", "", ""));
        regions.add(new Zona("BG12", "Severen tsentralen", "BG", "23.95151177",
                "42.70771409", "44.03767409", "26.53773077", "", "", ""));
        regions.add(new Zona("BG13", "Severoiztochen", "BG", "25.94378477",
                "42.82640109", "44.14446609", "28.60746378", "", "", ""));
        regions.add(new Zona("BG21", "Yugozapaden", "BG", "22.36020677",
                "41.31739808", "43.19982909", "24.48335877", "", "", ""));
        regions.add(new Zona("BG22", "Yuzhen tsentralen", "BG", "23.75534777",
                "41.23592708", "42.80847209", "26.58459277", "", "", ""));
        regions.add(new Zona("BG23", "Yugoiztochen", "BG", "25.80792977",
                "41.90441508", "43.03871909", "28.03540078", "", "", ""));
        regions.add(new Zona("BY01", "Minskaja", "BY", "26.00399977",
                "52.39110009", "55.0234001", "29.49379978", "", "", ""));
        regions.add(new Zona("BY02", "Western Belarus", "BY", "23.17884977",
                "51.49830209", "54.9967231", "27.61619977", "", "", ""));
        regions.add(new Zona("BY03", "Eastern Belarus", "BY", "26.20276877",
                "51.26284809", "56.1717371", "32.77869978", "", "", ""));
        // In the sorted list this follows "CH Ostschweiz"; the CH group ends with "CH
        // Zentralschweiz" then "CH Zürich", because 'e' (0x65) is below 'ü' (0xFC).
        regions.add(new Zona("CH01", "Région lémanique", "CH", "5.955029755",
                "45.85872609", "46.98672509", "8.478146757", "", "", ""));
        regions.add(new Zona("CH02", "Espace Mittelland", "CH", "6.431993755",
                "46.32654609", "47.50458909", "8.455028757", "", "", ""));
        regions.add(new Zona("CH03", "Nordwestschweiz", "CH", "7.325034756",
                "47.13759209", "47.62101409", "8.454998757", "", "", ""));
        regions.add(new Zona("CH04", "Zürich", "CH", "8.357815757",
                "47.15945009", "47.69419909", "8.985023757", "", "", ""));
        regions.add(new Zona("CH05", "Ostschweiz", "CH", "8.404534757",
                "46.16951709", "47.80836509", "10.49201776", "", "", ""));
        regions.add(new Zona("CH06", "Zentralschweiz", "CH", "7.836436756",
                "46.52759909", "47.28720109", "9.003814758", "", "", ""));
        regions.add(new Zona("CH07", "Ticino", "CH", "8.382252757",
                "45.81823709", "46.63229409", "9.159435758", "", "", ""));
        regions.add(new Zona("CZ01", "Praha", "CZ", "14.22528876",
                "49.94224509", "50.17729909", "14.70650776", "", "", ""));
        regions.add(new Zona("CZ02", "Stredni Cechy", "CZ", "13.39701376",
                "49.50088509", "50.61913309", "15.53398776", "", "", ""));
        regions.add(new Zona("CZ03", "Jihozapad", "CZ", "12.40143476",
                "48.55260109", "50.10333609", "15.60331176", "", "", ""));
        regions.add(new Zona("CZ04", "Severozapad", "CZ", "12.09061776",
                "49.89119709", "51.05578609", "14.65186276", "", "", ""));
        regions.add(new Zona("CZ05", "Severovychod", "CZ", "14.34353576",
                "49.57201409", "51.02343009", "16.86654476", "", "", ""));
        regions.add(new Zona("CZ06", "Jihovychod", "CZ", "14.88876776",
                "48.61678309", "49.86115609", "17.64606277", "", "", ""));
        regions.add(new Zona("CZ07", "Stredni Morava", "CZ", "16.71159776",
                "48.85420209", "50.44900509", "18.41567577", "", "", ""));
        regions.add(new Zona("CZ08", "Moravskoslezsko", "CZ", "17.14671877",
                "49.39257809", "50.32669409", "18.85991077", "", "", ""));
        regions.add(new Zona("DE11", "Stuttgart", "DE", "8.746366757",
                "48.49755909", "49.79127109", "10.49542876", "", "", ""));
        regions.add(new Zona("DE12", "Karlsruhe", "DE", "7.959439757",
                "48.30065909", "49.66377309", "9.603881758", "", "", ""));
        regions.add(new Zona("DE13", "Freiburg", "DE", "7.511688756",
                "47.53266509", "48.71841409", "9.218060758", "", "", ""));
        regions.add(new Zona("DE14", "Tübingen", "DE", "8.648652757",
                "47.57987209", "48.63187409", "10.24149676", "", "", ""));
        regions.add(new Zona("DE21", "Oberbayern", "DE", "10.71578976",
                "47.39346309", "49.08784109", "13.09882476", "", "", ""));
        regions.add(new Zona("DE22", "Niederbayern", "DE", "11.59537576",
                "48.20671809", "49.17305409", "13.83970376", "", "", ""));
        regions.add(new Zona("DE23", "Oberpfalz", "DE", "11.18547376",
                "48.76496509", "50.06132109", "13.17089376", "", "", ""));
        regions.add(new Zona("DE24", "Oberfranken", "DE", "10.44051676",
                "49.58734509", "50.52319709", "12.27565176", "", "", ""));
        regions.add(new Zona("DE25", "Mittelfranken", "DE", "10.06954376",
                "48.85889409", "49.78830709", "11.60128876", "", "", ""));
        regions.add(new Zona("DE26", "Unterfranken", "DE", "8.976335757",
                "49.48047609", "50.56429709", "10.88062376", "", "", ""));
        regions.add(new Zona("DE27", "Schwaben", "DE", "9.602228758",
                "47.27026009", "49.03606009", "11.31159376", "", "", ""));
        regions.add(new Zona("DE30", "Berlin", "DE", "13.08738276",
                "52.33886709", "52.67610909", "13.76017476", "", "", ""));
        regions.add(new Zona("DE41", "Brandenburg - Nordost", "DE",
                "11.26865576", "51.99990509", "53.5595091", "14.75836576", "", "", ""));
        regions.add(new Zona("DE42", "Brandenburg - Südwest", "DE",
                "12.14289376", "51.35826909", "52.81089009", "14.76434076", "", "", ""));
        regions.add(new Zona("DE50", "Bremen", "DE", "8.482317757",
                "53.01108909", "53.6101041", "8.991362757", "", "", ""));
        regions.add(new Zona("DE60", "Hamburg", "DE", "9.730107758",
                "53.3946531", "53.7394411", "10.32528476", "", "", ""));
        regions.add(new Zona("DE71", "Darmstadt", "DE", "7.772660756",
                "49.39518709", "50.50075909", "9.747872758", "", "", ""));
        regions.add(new Zona("DE72", "Gießen", "DE", "7.964613757",
                "50.26390809", "50.99599109", "9.649937758", "", "", ""));
        regions.add(new Zona("DE73", "Kassel", "DE", "8.473624757",
                "50.35622409", "51.65857309", "10.23417076", "", "", ""));
        regions.add(new Zona("DE80", "Mecklenburg-Vorpommern", "DE",
                "10.59359476", "53.11091609", "54.6855091", "14.41234276", "", "", ""));
        regions.add(new Zona("DE91", "Braunschweig", "DE", "9.416871758",
                "51.29507409", "52.83400009", "11.08523976", "", "", ""));
        regions.add(new Zona("DE92", "Hannover", "DE", "8.294163757",
                "51.64600409", "53.05359309", "10.30353776", "", "", ""));
        regions.add(new Zona("DE93", "Lüneburg", "DE", "8.480774757",
                "52.48850209", "53.8919141", "11.59769376", "", "", ""));
        regions.add(new Zona("DE94", "Weser-Ems", "DE", "6.654085755",
                "52.03563709", "53.7946931", "8.712222757", "", "", ""));
        regions.add(new Zona("DEA1", "Düsseldorf", "DE", "5.944916755",
                "51.01533509", "51.90544109", "7.312091756", "", "", ""));
        regions.add(new Zona("DEA2", "Köln", "DE", "5.866694755",
                "50.32288709", "51.25058409", "7.791768756", "", "", ""));
        regions.add(new Zona("DEA3", "Münster", "DE", "6.386970755",
                "51.48110609", "52.47496809", "8.320210757", "", "", ""));
        regions.add(new Zona("DEA4", "Detmold", "DE", "8.075723757",
                "51.44173409", "52.53152109", "9.461716758", "", "", ""));
        regions.add(new Zona("DEA5", "Arnsberg", "DE", "7.102301756",
                "50.68532909", "51.74453409", "8.970945757", "", "", ""));
        regions.add(new Zona("DEB1", "Koblenz", "DE", "6.743227755",
                "49.54861109", "50.94247809", "8.152304757", "", "", ""));
        regions.add(new Zona("DEB2", "Trier", "DE", "6.112369755",
                "49.51691409", "50.38949209", "7.263408756", "", "", ""));
        regions.add(new Zona("DEB3", "Rheinhessen-Pfalz", "DE", "7.246605756",
                "48.96650709", "50.08270309", "8.508173757", "", "", ""));
        regions.add(new Zona("DEC0", "Saarland", "DE", "6.356476755",
                "49.11191609", "49.63935109", "7.404819756", "", "", ""));
        regions.add(new Zona("DED1", "Chemnitz", "DE", "11.87223476",
                "50.17071509", "51.10831809", "13.65241576", "", "", ""));
        regions.add(new Zona("DED2", "Dresden", "DE", "13.18138876",
                "50.71670909", "51.59723309", "15.04192976", "", "", ""));
        regions.add(new Zona("DED3", "Leipzig", "DE", "12.14688776",
                "50.97969109", "51.68494409", "13.25966076", "", "", ""));
        regions.add(new Zona("DEE1", "Dessau", "DE", "11.56899976",
                "51.53147109", "52.17043709", "13.18627376", "", "", ""));
        regions.add(new Zona("DEE2", "Halle", "DE", "10.88140276",
                "50.93882409", "51.72966409", "12.29402376", "", "", ""));
        regions.add(new Zona("DEE3", "Magdeburg", "DE", "10.56061876",
                "51.56582609", "53.04157309", "12.33074376", "", "", ""));
        regions.add(new Zona("DEF0", "Schleswig-Holstein", "DE", "7.869245756",
                "53.35984809", "55.0573011", "11.31246876", "", "", ""));
        regions.add(new Zona("DEG0", "Thüringen", "DE", "9.878744758",
                "50.20431909", "51.64952509", "12.65382676", "", "", ""));
        // Supplies two of the ES country box edges in getPaises: its western edge -9.29863126 and
        // northern edge 43.78990509.
        regions.add(new Zona("ES11", "Galicia", "ES", "-9.29863126",
                "41.80749908", "43.78990509", "-6.733940257", "", "", ""));
        regions.add(new Zona("ES12", "Principado de Asturias", "ES",
                "-7.182440258", "42.88278209", "43.66112909", "-4.510856255", "", "", ""));
        regions.add(new Zona("ES13", "Cantabria", "ES", "-4.851793255",
                "42.75803409", "43.51376309", "-3.149698254", "", "", ""));
        regions.add(new Zona("ES21", "País Vasco", "ES", "-3.449310254",
                "42.47234308", "43.45674509", "-1.728903252", "", "", ""));
        regions.add(new Zona("ES22", "Comunidad Foral de Navarra", "ES",
                "-2.500101253", "41.90988208", "43.31474709", "-0.725605252", "", "", ""));
        regions.add(new Zona("ES23", "La Rioja", "ES", "-3.134294254",
                "41.91925008", "42.64423008", "-1.679006252", "", "", ""));
        regions.add(new Zona("ES24", "Aragón", "ES", "-2.173670253",
                "39.84678608", "42.92445709", "0.77136675", "", "", ""));
        regions.add(new Zona("ES30", "Comunidad de Madrid", "ES",
                "-4.579033255", "39.88462108", "41.16574908", "-3.053326254", "", "", ""));
        regions.add(new Zona("ES41", "Castilla y León", "ES", "-7.077030257",
                "40.08288608", "43.23840309", "-1.775364253", "", "", ""));
        regions.add(new Zona("ES42", "Castilla-La Mancha", "ES", "-5.406153256",
                "38.02245708", "41.32764008", "-0.915736252", "", "", ""));
        regions.add(new Zona("ES43", "Extremadura", "ES", "-7.545092258",
                "37.94107808", "40.48664508", "-4.647614255", "", "", ""));
        regions.add(new Zona("ES51", "Cataluña", "ES", "0.159243749",
                "40.52291908", "42.86123609", "3.322315752", "", "", ""));
        regions.add(new Zona("ES52", "Comunidad Valenciana", "ES",
                "-1.528840252", "37.84389108", "40.78863108", "0.51523875", "", "", ""));
        regions.add(new Zona("ES53", "Illes Balears", "ES", "1.18770275",
                "38.64040808", "40.08905808", "4.327953753", "", "", ""));
        regions.add(new Zona("ES61", "Andalucía", "ES", "-7.522943258",
                "36.00014908", "38.72913408", "-1.630033252", "", "", ""));
        regions.add(new Zona("ES62", "Región de Murcia", "ES", "-2.344380253",
                "37.37377208", "38.75509308", "-0.688554252", "", "", ""));
        // This box lies entirely outside the ES box in getPaises; its northern edge 29.41645607 is
        // below that box's southern edge 36.00014908.
        regions.add(new Zona("ES70", "Canarias", "ES", "-18.16104127",
                "27.63802907", "29.41645607", "-13.41987826", "", "", ""));
        regions.add(new Zona("FI13", "Itä-Suomi", "FI", "26.04007677",
                "61.1515041", "65.52076011", "31.58626778", "", "", ""));
        regions.add(new Zona("FI18", "Etelä-Suomi", "FI", "21.00155277",
                "59.7654271", "61.8643421", "30.14408278", "", "", ""));
        regions.add(new Zona("FI19", "Länsi-Suomi", "FI", "20.65432477",
                "60.8719291", "63.9301871", "26.77993177", "", "", ""));
        regions.add(new Zona("FI1A", "Pohjois-Suomi", "FI", "20.54885977",
                "63.1165471", "70.09227011", "30.13849678", "", "", ""));
        // Although added last among FI entries, it also sorts last for a different reason: 'Å'
        // (0xC5) is above every ASCII letter, so "FI Åland" follows "FI Pohjois-Suomi".
        regions.add(new Zona("FI20", "Åland", "FI", "19.30391277",
                "59.7727201", "60.6548201", "21.16134077", "", "", ""));
        // Added first among FR entries but sorted last in the FR group, because 'Î' (0xCE)
        // compares above every ASCII letter that starts the other FR nom values.
        regions.add(new Zona("FR10", "Île de France", "FR", "1.44643675",
                "48.12054109", "49.24130209", "3.558445752", "", "", ""));
        regions.add(new Zona("FR21", "Champagne-Ardenne", "FR", "3.383475752",
                "47.57656509", "50.16744209", "5.890459755", "", "", ""));
        regions.add(new Zona("FR22", "Picardie", "FR", "1.37968375",
                "48.83847409", "50.36628009", "4.255694753", "", "", ""));
        regions.add(new Zona("FR23", "Haute-Normandie", "FR", "0.065598749",
                "48.66651509", "50.07140309", "1.802641751", "", "", ""));
        regions.add(new Zona("FR24", "Centre", "FR", "0.052962749",
                "46.34718709", "48.94105109", "3.129030752", "", "", ""));
        regions.add(new Zona("FR25", "Basse-Normandie", "FR", "-1.948498253",
                "48.17989009", "49.72776809", "0.97647375", "", "", ""));
        regions.add(new Zona("FR26", "Bourgogne", "FR", "2.845182752",
                "46.15593709", "48.39934509", "5.518540754", "", "", ""));
        regions.add(new Zona("FR30", "Nord - Pas-de-Calais", "FR",
                "1.555404751", "49.96918909", "51.08905009", "4.230509753", "", "", ""));
        regions.add(new Zona("FR41", "Lorraine", "FR", "4.888568754",
                "47.81306409", "49.61712309", "7.640045756", "", "", ""));
        regions.add(new Zona("FR42", "Alsace", "FR", "6.841035755",
                "47.42035709", "49.07791109", "8.232571757", "", "", ""));
        regions.add(new Zona("FR43", "Franche-Comté", "FR", "5.251314754",
                "46.26069309", "48.02410109", "7.143466756", "", "", ""));
        regions.add(new Zona("FR51", "Pays de la Loire", "FR", "-2.558805253",
                "46.26651009", "48.56798509", "0.91663975", "", "", ""));
        regions.add(new Zona("FR52", "Bretagne", "FR", "-5.141342256",
                "47.27793909", "48.86799209", "-1.015831252", "", "", ""));
        regions.add(new Zona("FR53", "Poitou-Charentes", "FR", "-1.562887252",
                "45.08873409", "47.17575109", "1.21306875", "", "", ""));
        regions.add(new Zona("FR61", "Aquitaine", "FR", "-1.785878253",
                "42.77763709", "45.71457709", "1.44826675", "", "", ""));
        regions.add(new Zona("FR62", "Midi-Pyrénées", "FR", "-0.326859251",
                "42.57148708", "45.04667309", "3.451573752", "", "", ""));
        regions.add(new Zona("FR63", "Limousin", "FR", "0.62975075",
                "44.92242409", "46.45534109", "2.611572752", "", "", ""));
        regions.add(new Zona("FR71", "Rhône-Alpes", "FR", "3.688134753",
                "44.11545609", "46.51978709", "7.185644756", "", "", ""));
        regions.add(new Zona("FR72", "Auvergne", "FR", "2.062912751",
                "44.61553909", "46.80387909", "4.490645753", "", "", ""));
        regions.add(new Zona("FR81", "Languedoc-Roussillon", "FR",
                "1.688417751", "42.33274108", "44.97572309", "4.845341754", "", "", ""));
        regions.add(new Zona("FR82", "Provence-Alpes-Côte d'Azur", "FR",
                "4.230274753", "42.98181109", "45.12685009", "7.718820756", "", "", ""));
        regions.add(new Zona("FR83", "Corse", "FR", "8.539998757",
                "41.33361808", "43.01159709", "9.559957758", "", "", ""));
        regions.add(new Zona("GR11", "Anatoliki Makedonia. Thraki", "GR",
                "23.62353877", "40.39131908", "41.74842408", "26.63518577", "", "", ""));
        regions.add(new Zona("GR12", "Kentriki Makedonia", "GR", "21.70418677",
                "39.90882908", "41.40664708", "24.40031877", "", "", ""));
        regions.add(new Zona("GR13", "Dytiki Makedonia", "GR", "20.77652177",
                "39.83041408", "40.94338608", "22.19516777", "", "", ""));
        regions.add(new Zona("GR14", "Thessalia", "GR", "21.12041277",
                "38.96977208", "40.19665508", "24.33299077", "", "", ""));
        regions.add(new Zona("GR21", "Ipeiros", "GR", "20.00881177",
                "38.94474408", "40.37659808", "21.42924477", "", "", ""));
        regions.add(new Zona("GR22", "Ionia Nisia", "GR", "19.37376377",
                "37.24216508", "39.90075708", "21.12000077", "", "", ""));
        regions.add(new Zona("GR23", "Dytiki Ellada", "GR", "20.72087877",
                "37.37675908", "39.17473608", "22.37805577", "", "", ""));
        regions.add(new Zona("GR24", "Sterea Ellada", "GR", "21.37463177",
                "37.93129008", "39.27321208", "24.68567677", "", "", ""));
        regions.add(new Zona("GR25", "Peloponnisos", "GR", "21.53883777",
                "36.38543308", "38.14262808", "23.45460877", "", "", ""));
        regions.add(new Zona("GR30", "Attiki", "GR", "22.89032177",
                "35.82549708", "38.34104208", "24.08582077", "", "", ""));
        regions.add(new Zona("GR41", "Voreio Aigaio", "GR", "24.97081177",
                "37.50313208", "40.03693808", "27.07025277", "", "", ""));
        regions.add(new Zona("GR42", "Notio Aigaio", "GR", "24.10056477",
                "35.34000008", "37.99959208", "29.64295778", "", "", ""));
        regions.add(new Zona("GR43", "Kriti", "GR", "23.47337777",
                "34.80320708", "35.69564408", "26.35292477", "", "", ""));
        regions.add(new Zona("HR01", "Sredisnja Hrvatska", "HR", "14.96152176",
                "44.88255309", "46.55486309", "17.49852977", "", "", ""));
        regions.add(new Zona("HR02", "Zagrebacka regija", "HR", "15.32626776",
                "45.46771609", "46.06950409", "16.71377376", "", "", ""));
        regions.add(new Zona("HR03", "Jadranska Hrvatska", "HR", "13.48986676",
                "42.39026308", "45.67293509", "18.53378077", "", "", ""));
        regions.add(new Zona("HR04", "Istocna Hrvatska", "HR", "16.92869176",
                "44.84972409", "45.99621209", "19.44724877", "", "", ""));
        regions.add(new Zona("HU10", "Kozep-Magyarorszag", "HU", "18.68844977",
                "46.94440809", "48.05870409", "20.11271077", "", "", ""));
        regions.add(new Zona("HU21", "Kozep-Dunantul", "HU", "17.07298077",
                "46.68722109", "47.82318109", "18.96747977", "", "", ""));
        regions.add(new Zona("HU22", "Nyugat-Dunantul", "HU", "16.11199976",
                "46.29101909", "48.02260609", "17.93646977", "", "", ""));
        regions.add(new Zona("HU23", "Del-Dunantul", "HU", "16.87516776",
                "45.73704909", "46.96973009", "19.00624077", "", "", ""));
        regions.add(new Zona("HU31", "Eszak-Magyarorszag", "HU", "18.92793277",
                "47.42047109", "48.58527709", "22.12789977", "", "", ""));
        regions.add(new Zona("HU32", "Eszak-Alfold", "HU", "19.65103877",
                "46.75447809", "48.42546109", "22.89653077", "", "", ""));
        regions.add(new Zona("HU33", "Del-Alfold", "HU", "18.73278977",
                "45.90475809", "47.23228809", "21.68894977", "", "", ""));
        regions.add(new Zona("IE01", "Border. Midland and Western", "IE",
                "-10.30239526", "52.78125809", "55.4023971", "-6.103611257", "", "",
                ""));
        regions.add(new Zona("IE02", "Southern and Eastern", "IE",
                "-10.66295726", "51.42093609", "53.9173771", "-5.996505256", "", "", ""));
        regions.add(new Zona("ITC1", "Piemonte", "IT", "6.626982755",
                "44.06028009", "46.46417609", "9.214233758", "", "", ""));
        regions.add(new Zona("ITC2", "Valle d'Aosta/Vallée d'Aoste", "IT",
                "6.801812755", "45.46707509", "45.98740409", "7.939365757", "", "", ""));
        regions.add(new Zona("ITC3", "Liguria", "IT", "7.494961756",
                "43.77642409", "44.67628909", "10.07091076", "", "", ""));
        regions.add(new Zona("ITC4", "Lombardia", "IT", "8.497851757",
                "44.67966509", "46.63554009", "11.42767776", "", "", ""));
        regions.add(new Zona("ITD1", "Provincia Autonoma Bolzano/Bozen", "IT",
                "10.38240576", "46.21870409", "47.09299809", "12.47955576", "", "", ""));
        regions.add(new Zona("ITD2", "Provincia Autonoma Trento", "IT",
                "10.45200476", "45.67314909", "46.53304709", "11.96268976", "", "", ""));
        regions.add(new Zona("ITD3", "Veneto", "IT", "10.62293076",
                "44.79444509", "46.68120209", "13.10230876", "", "", ""));
        regions.add(new Zona("ITD4", "Friuli-Venezia Giulia", "IT",
                "12.32092676", "45.58096709", "46.64839909", "13.91876876", "", "", ""));
        regions.add(new Zona("ITD5", "Emilia-Romagna", "IT", "9.197911758",
                "43.74073009", "45.13898509", "12.75576676", "", "", ""));
        regions.add(new Zona("ITE1", "Toscana", "IT", "9.686700758",
                "42.23803308", "44.47270609", "12.37132676", "", "", ""));
        regions.add(new Zona("ITE2", "Umbria", "IT", "11.89189376",
                "42.36470008", "43.61677909", "13.26415976", "", "", ""));
        regions.add(new Zona("ITE3", "Marche", "IT", "12.09619976",
                "42.68715709", "43.96917709", "13.91670676", "", "", ""));
        regions.add(new Zona("ITE4", "Lazio", "IT", "11.44978076",
                "40.78487008", "42.83845909", "14.02751476", "", "", ""));
        regions.add(new Zona("ITF1", "Abruzzo", "IT", "13.01848676",
                "41.68214408", "42.89466109", "14.78291776", "", "", ""));
        regions.add(new Zona("ITF2", "Molise", "IT", "13.94101476",
                "41.36396408", "42.07018708", "15.16155276", "", "", ""));
        regions.add(new Zona("ITF3", "Campania", "IT", "13.76211276",
                "39.99060108", "41.50736608", "15.80643076", "", "", ""));
        regions.add(new Zona("ITF4", "Puglia", "IT", "14.93419776",
                "39.79015008", "42.14007208", "18.52059177", "", "", ""));
        regions.add(new Zona("ITF5", "Basilicata", "IT", "15.33537676",
                "39.89480208", "41.13991908", "16.86649676", "", "", ""));
        regions.add(new Zona("ITF6", "Calabria", "IT", "15.63025576",
                "37.91538208", "40.14392508", "17.20226477", "", "", ""));
        regions.add(new Zona("ITG1", "Sicilia", "IT", "11.92575776",
                "35.49164608", "38.81213008", "15.65311176", "", "", ""));
        regions.add(new Zona("ITG2", "Sardegna", "IT", "8.131212757",
                "38.86412808", "41.31257608", "9.827076758", "", "", ""));
        regions.add(new Zona("NL11", "Groningen", "NL", "6.167944755",
                "52.83820109", "53.5533601", "7.227309756", "", "", ""));
        regions.add(new Zona("NL12", "Friesland", "NL", "4.853146754",
                "52.80073209", "53.5090481", "6.427640755", "", "", ""));
        regions.add(new Zona("NL13", "Drenthe", "NL", "6.119813755",
                "52.61223209", "53.20390709", "7.092393756", "", "", ""));
        regions.add(new Zona("NL21", "Overijssel", "NL", "5.777930755",
                "52.11820609", "52.85426709", "7.072544756", "", "", ""));
        regions.add(new Zona("NL22", "Gelderland", "NL", "4.993818754",
                "51.73369609", "52.52201809", "6.832528755", "", "", ""));
        regions.add(new Zona("NL23", "Flevoland", "NL", "5.122296754",
                "52.24952709", "52.84406309", "6.017299755", "", "", ""));
        regions.add(new Zona("NL31", "Utrecht", "NL", "4.792075754",
                "51.93345309", "52.30378309", "5.627324754", "", "", ""));
        regions.add(new Zona("NL32", "Noord-Holland", "NL", "4.493710753",
                "52.16580609", "53.18330009", "5.335461754", "", "", ""));
        regions.add(new Zona("NL33", "Zuid-Holland", "NL", "3.839110753",
                "51.64407709", "52.32809009", "5.149455754", "", "", ""));
        regions.add(new Zona("NL34", "Zeeland", "NL", "3.358369752",
                "51.20017609", "51.77380009", "4.279518753", "", "", ""));
        regions.add(new Zona("NL41", "Noord-Brabant", "NL", "4.190278753",
                "51.22085609", "51.83064609", "6.047766755", "", "", ""));
        regions.add(new Zona("NL42", "Limburg (NL)", "NL", "5.566232754",
                "50.75030109", "51.77847709", "6.226499755", "", "", ""));
        regions.add(new Zona("NO01", "Oslo og Akershus", "NO", "10.32846376",
                "59.4718821", "60.6070981", "11.92696776", "", "", ""));
        regions.add(new Zona("NO02", "Hedmark og Oppland", "NO", "7.342521756",
                "59.8407671", "62.6969301", "12.87084876", "", "", ""));
        regions.add(new Zona("NO03", "Sør-Østlandet", "NO", "7.096324756",
                "58.7709851", "61.0917211", "11.94600476", "", "", ""));
        regions.add(new Zona("NO04", "Agder og Rogaland", "NO", "4.853482754",
                "57.9639091", "59.8437311", "9.366534758", "", "", ""));
        regions.add(new Zona("NO05", "Vestlandet", "NO", "4.610106753",
                "59.4754181", "63.5166551", "9.584211758", "", "", ""));
        regions.add(new Zona("NO06", "Trøndelag", "NO", "8.234478757",
                "62.2553211", "65.20706211", "14.32598576", "", "", ""));
        regions.add(new Zona("NO07", "Nord-Norge", "NO", "11.70401276",
                "64.93949911", "71.18720211", "31.16885178", "", "", ""));
        regions.add(new Zona("PL11", "Lodzkie", "PL", "18.07505177",
                "50.84303309", "52.39405409", "20.65917777", "", "", ""));
        regions.add(new Zona("PL12", "Mazowieckie", "PL", "19.25925577",
                "51.01320609", "53.4818921", "23.12832077", "", "", ""));
        regions.add(new Zona("PL21", "Malopolskie", "PL", "19.08320577",
                "49.17853209", "50.52004209", "21.42138277", "", "", ""));
        regions.add(new Zona("PL22", "Slaskie", "PL", "18.03465777",
                "49.39395909", "51.09935809", "19.97399077", "", "", ""));
        regions.add(new Zona("PL31", "Lubelskie", "PL", "21.61712377",
                "50.25160209", "52.28792209", "24.14578177", "", "", ""));
        regions.add(new Zona("PL32", "Podkarpackie", "PL", "21.14211277",
                "49.00202609", "50.81811509", "23.54764177", "", "", ""));
        regions.add(new Zona("PL33", "Swietokrzyskie", "PL", "19.70463577",
                "50.18553909", "51.34215509", "21.86998177", "", "", ""));
        regions.add(new Zona("PL34", "Podlaskie", "PL", "21.59424377",
                "52.28006709", "54.4105191", "23.94626977", "", "", ""));
        regions.add(new Zona("PL41", "Wielkopolskie", "PL", "15.77896476",
                "51.10378709", "53.6560551", "19.10334977", "", "", ""));
        regions.add(new Zona("PL42", "Zachodniopomorskie", "PL", "14.12309676",
                "52.60953109", "54.5689321", "16.98220776", "", "", ""));
        regions.add(new Zona("PL43", "Lubuskie", "PL", "14.53436576",
                "51.36313609", "53.12395909", "16.41638176", "", "", ""));
        regions.add(new Zona("PL51", "Dolnoslaskie", "PL", "14.81677176",
                "50.09680609", "51.80476009", "17.79823477", "", "", ""));
        regions.add(new Zona("PL52", "Opolskie", "PL", "16.90881876",
                "49.97290409", "51.19451109", "18.69578577", "", "", ""));
        regions.add(new Zona("PL61", "Kujawsko-Pomorskie", "PL",
                "17.24726677", "52.33079209", "53.7809981", "19.76184577", "", "", ""));
        regions.add(new Zona("PL62", "Warminsko-Mazurskie", "PL",
                "19.12851477", "53.12984109", "54.4533081", "22.80587177", "", "", ""));
        regions.add(new Zona("PL63", "Pomorskie", "PL", "16.69912876",
                "53.4906731", "54.8358121", "19.64936977", "", "", ""));
        // A country-level entry placed among the regions, with cod "PT"; PT does not appear in
        // getPaises. Its box spans PT20 in the west, PT30 in the south and PT11 in the north and
        // east. Sorted, "PT Portugal" falls between "PT Norte" and "PT Região Autónoma da
        // Madeira".
        regions.add(new Zona("PT", "Portugal", "PT", "-31.26878928",
                "30.02770007", "42.15441908", "-6.189352257", "", "", ""));
        regions.add(new Zona("PT11", "Norte", "PT", "-8.880881259",
                "40.75508908", "42.15441908", "-6.189352257", "", "", ""));
        regions.add(new Zona("PT15", "Algarve", "PT", "-8.995021259",
                "36.96171608", "37.52915608", "-7.400132258", "", "", ""));
        regions.add(new Zona("PT16", "Centro (P)", "PT", "-9.51703226",
                "38.92202008", "41.03748308", "-6.781047257", "", "", ""));
        regions.add(new Zona("PT17", "Lisboa", "PT", "-9.50040726",
                "38.40925208", "39.06362108", "-8.491075259", "", "", ""));
        regions.add(new Zona("PT18", "Alentejo", "PT", "-9.004657259",
                "37.31905008", "39.66281508", "-6.931738257", "", "", ""));
        regions.add(new Zona("PT20", "Região Autónoma dos Açores", "PT",
                "-31.26878928", "36.92760808", "39.72595208", "-25.01396927", "", "", ""));
        regions.add(new Zona("PT30", "Região Autónoma da Madeira", "PT",
                "-17.26614727", "30.02770007", "33.11475708", "-15.85370527", "", "", ""));
        regions.add(new Zona("RO01", "Nord-Est", "RO", "24.94863277",
                "46.00354009", "48.26591909", "28.26085078", "", "", ""));
        regions.add(new Zona("RO02", "Sud-Est", "RO", "26.07373077",
                "43.73379909", "46.20572709", "29.71676578", "", "", ""));
        regions.add(new Zona("RO03", "Sud", "RO", "24.42304077", "43.61914109",
                "45.61148109", "28.11049478", "", "", ""));
        regions.add(new Zona("RO04", "Sud-Vest", "RO", "22.01769477",
                "43.68251809", "45.59115209", "24.88806377", "", "", ""));
        regions.add(new Zona("RO05", "Vest", "RO", "20.26353677", "44.58565109",
                "46.68124809", "23.60311277", "", "", ""));
        regions.add(new Zona("RO06", "Nord-Vest", "RO", "21.42761977",
                "46.38531909", "48.12009409", "25.09514277", "", "", ""));
        regions.add(new Zona("RO07", "Centru", "RO", "22.67405677",
                "45.38138209", "47.18423509", "26.44695477", "", "", ""));
        regions.add(new Zona("RO08", "Bucuresti", "RO", "25.82521077",
                "44.21591209", "44.76921109", "26.46417277", "", "", ""));
        regions.add(new Zona("RU11", "Belgorod", "RU", "35.32797278",
                "49.79640609", "51.43170009", "39.28199979", "", "", ""));
        regions.add(new Zona("RU12", "Bryansk", "RU", "31.24439978",
                "51.84033709", "54.0349001", "35.32819978", "", "", ""));
        regions.add(new Zona("RU13", "Ivanovo", "RU", "39.37439979",
                "56.3502001", "57.7382001", "43.30549979", "", "", ""));
        regions.add(new Zona("RU14", "Kaluga", "RU", "33.44589978",
                "53.27730009", "55.3425001", "37.27679978", "", "", ""));
        regions.add(new Zona("RU15", "Kostroma", "RU", "40.39379979",
                "57.2727001", "59.6234001", "47.64619979", "", "", ""));
        regions.add(new Zona("RU16", "Kursk", "RU", "34.08256878",
                "50.90380009", "52.44460009", "38.52129978", "", "", ""));
        regions.add(new Zona("RU17", "Lipetsk", "RU", "37.72339978",
                "51.88710009", "53.5892001", "40.76339979", "", "", ""));
        regions.add(new Zona("RU18", "Oryol", "RU", "34.79359978",
                "51.93630009", "53.6528001", "38.06649978", "", "", ""));
        regions.add(new Zona("RU19", "Ryazan’", "RU", "38.65929979",
                "53.30830009", "55.3641001", "42.69319979", "", "", ""));
        regions.add(new Zona("RU1A", "Smolensk", "RU", "30.75479978",
                "53.4130001", "56.0673001", "35.39189978", "", "", ""));
        regions.add(new Zona("RU1B", "Tambov", "RU", "39.92049979",
                "51.58930009", "53.8234001", "43.25009979", "", "", ""));
        regions.add(new Zona("RU1C", "Tula", "RU", "35.90049978",
                "52.94640009", "54.8519001", "38.95229979", "", "", ""));
        regions.add(new Zona("RU1D", "Tver’", "RU", "30.77159978",
                "55.6333001", "58.8628001", "38.32869978", "", "", ""));
        regions.add(new Zona("RU1E", "Vladimir", "RU", "38.27899978",
                "55.1142001", "56.8105001", "42.97409979", "", "", ""));
        regions.add(new Zona("RU1F", "Voronezh", "RU", "38.13809978",
                "49.55758309", "52.10270009", "42.94929979", "", "", ""));
        regions.add(new Zona("RU1G", "Yaroslavl’", "RU", "37.33079978",
                "56.5344001", "58.9519001", "41.19569979", "", "", ""));
        regions.add(new Zona("RU1H", "Moscow", "RU", "35.14489978",
                "54.2558001", "56.9616001", "40.20639979", "", "", ""));
        regions.add(new Zona("RU21", "Arkhangel’sk", "RU", "35.89649978",
                "60.6359001", "66.77780011", "50.5027998", "", "", ""));
        regions.add(new Zona("RU22", "Vologda", "RU", "34.72099978",
                "58.4770001", "61.6049001", "47.15679979", "", "", ""));
        regions.add(new Zona("RU23", "Kaliningrad", "RU", "19.63886677",
                "54.3187851", "55.2863031", "22.88691077", "", "", ""));
        regions.add(new Zona("RU24", "Murmansk", "RU", "28.41678778",
                "66.05600011", "69.95200011", "41.40819979", "", "", ""));
        regions.add(new Zona("RU25", "Novgorod", "RU", "29.62449978",
                "56.9105001", "59.4346001", "36.23309978", "", "", ""));
        regions.add(new Zona("RU26", "Pskov", "RU", "27.31776977",
                "55.5887001", "59.0219001", "31.50899978", "", "", ""));
        regions.add(new Zona("RU27", "Kareliya", "RU", "29.30866678",
                "60.6794001", "66.66870011", "37.94709978", "", "", ""));
        regions.add(new Zona("RU28", "Komi", "RU", "45.40129979",
                "59.1983001", "68.41940011", "66.09599981", "", "", ""));
        regions.add(new Zona("RU29", "Nenetskiy", "RU", "36.71399978",
                "65.81960011", "81.86020012", "68.71609981", "", "", ""));
        regions.add(new Zona("RU2A", "St. Petersburg", "RU", "26.94439977",
                "58.4174001", "61.3319581", "35.92479978", "", "", ""));
        regions.add(new Zona("RU31", "Krasnodar", "RU", "36.60099978",
                "43.38550009", "46.88040009", "41.74179979", "", "", ""));
        regions.add(new Zona("RU32", "Stavropol’", "RU", "40.84569979",
                "43.65890009", "46.23750009", "45.71699979", "", "", ""));
        regions.add(new Zona("RU33", "Astrakhan’", "RU", "44.96539979",
                "45.33670009", "48.86350009", "49.24419979", "", "", ""));
        regions.add(new Zona("RU34", "Volgograd", "RU", "41.17139979",
                "47.44490009", "51.24730009", "47.43309979", "", "", ""));
        regions.add(new Zona("RU35", "Rostov", "RU", "38.22218278",
                "45.95040009", "50.21300009", "44.32579979", "", "", ""));
        regions.add(new Zona("RU36", "Adygeya", "RU", "38.68359979",
                "43.75760009", "45.21760009", "40.76959979", "", "", ""));
        regions.add(new Zona("RU37", "Dagestan", "RU", "45.10599979",
                "41.18600008", "44.99280009", "48.59319979", "", "", ""));
        regions.add(new Zona("RU38", "Kabardino-Balkariya", "RU",
                "42.39909979", "42.88890009", "44.01910009", "44.47629979", "", "", ""));
        regions.add(new Zona("RU39", "Kalmykiya", "RU", "41.63569979",
                "44.66110009", "48.25060009", "48.05639979", "", "", ""));
        regions.add(new Zona("RU3A", "Severnaya Osetiya – Alaniya", "RU",
                "43.39799979", "42.54650008", "43.83760009", "44.95879979", "", "", ""));
        regions.add(new Zona("RU3B", "Karachayevo-Cherkessiya", "RU",
                "40.67739979", "43.18830009", "44.49880009", "42.68199979", "", "", ""));
        regions.add(new Zona("RU3C", "Chechenskaya", "RU", "44.56929979",
                "42.61490008", "43.49000009", "45.29049979", "", "", ""));
        regions.add(new Zona("RU3D", "Ingushetiya", "RU", "44.47869979",
                "42.47480008", "44.01050009", "46.65649979", "", "", ""));
        regions.add(new Zona("RU41", "Nizhniy Novgorod", "RU", "41.77879979",
                "54.4622001", "58.0910001", "47.77179979", "", "", ""));
        regions.add(new Zona("RU42", "Penza", "RU", "42.08319979",
                "52.29190009", "54.0299001", "46.98229979", "", "", ""));
        regions.add(new Zona("RU43", "Saratov", "RU", "42.50659979",
                "49.80350009", "52.81900009", "50.8309998", "", "", ""));
        regions.add(new Zona("RU44", "Ul’yanovsk", "RU", "45.79939979",
                "52.53280009", "54.8894001", "50.2437998", "", "", ""));
        regions.add(new Zona("RU45", "Mariy El", "RU", "45.62579979",
                "55.8283001", "57.3444001", "50.2042998", "", "", ""));
        regions.add(new Zona("RU46", "Mordoviya", "RU", "42.16629979",
                "53.6427001", "55.1875001", "46.73529979", "", "", ""));
        regions.add(new Zona("RU47", "Chuvashiya", "RU", "45.91339979",
                "54.6286001", "56.3278001", "48.42219979", "", "", ""));
        regions.add(new Zona("RU48", "Bashkortostan", "RU", "53.1566998",
                "51.57150009", "56.5338001", "59.99989981", "", "", ""));
        regions.add(new Zona("RU49", "Tatarstan", "RU", "47.26239979",
                "53.9727001", "56.6751001", "54.2681998", "", "", ""));
        regions.add(new Zona("RU4A", "Udmurtiya", "RU", "51.1284998",
                "55.8559001", "58.5436001", "54.4345998", "", "", ""));
        regions.add(new Zona("RU4B", "Kirov", "RU", "46.32179979", "56.0581001",
                "61.0649001", "53.9323998", "", "", ""));
        regions.add(new Zona("RU4C", "Orenburg", "RU", "50.7695998",
                "50.51370009", "54.3642001", "61.67279981", "", "", ""));
        regions.add(new Zona("RU4D", "Perm’", "RU", "53.7034998", "56.1055001",
                "61.6625001", "59.4840998", "", "", ""));
        regions.add(new Zona("RU4E", "Komi-Permyatskiy", "RU", "51.7714998",
                "58.6014001", "61.0909001", "56.2531998", "", "", ""));
        regions.add(new Zona("RU4F", "Samara", "RU", "47.92789979",
                "51.77240009", "54.6750001", "52.5720998", "", "", ""));
        // The SE group sorts as Mellersta Norrland, Norra Mellansverige, Småland med öarna,
        // Stockholm, Sydsverige, Västsverige, then Östra Mellansverige and Övre Norrland, because
        // 'Ö' (0xD6) is above 'V'.
        regions.add(new Zona("SE01", "Stockholm", "SE", "17.24493177",
                "58.7362101", "60.2520221", "19.50870877", "", "", ""));
        regions.add(new Zona("SE02", "Östra Mellansverige", "SE",
                "14.28633176", "57.6997381", "60.6606251", "18.73004677", "", "", ""));
        regions.add(new Zona("SE04", "Sydsverige", "SE", "12.44582376",
                "55.3356781", "56.5329781", "16.05702976", "", "", ""));
        regions.add(new Zona("SE06", "Norra Mellansverige", "SE",
                "11.69112876", "58.7256201", "62.3433721", "17.64235877", "", "", ""));
        regions.add(new Zona("SE07", "Mellersta Norrland", "SE", "11.97458176",
                "61.5636441", "65.11891211", "19.28550377", "", "", ""));
        regions.add(new Zona("SE08", "Övre Norrland", "SE", "14.32598576",
                "63.4067841", "69.06010411", "24.16688177", "", "", ""));
        regions.add(new Zona("SE09", "Småland med öarna", "SE", "13.07763476",
                "56.1943891", "58.3971331", "19.35192477", "", "", ""));
        regions.add(new Zona("SE0A", "Västsverige", "SE", "10.98491876",
                "56.3235701", "59.2628751", "14.77893576", "", "", ""));
        regions.add(new Zona("SK01", "Bratislavsky kraj", "SK", "16.83480076",
                "48.00719809", "48.65407209", "17.52235577", "", "", ""));
        regions.add(new Zona("SK02", "Zapadne Slovensko", "SK", "16.93580076",
                "47.73150609", "49.31961809", "19.07233977", "", "", ""));
        regions.add(new Zona("SK03", "Stredne Slovensko", "SK", "18.32290577",
                "48.05379109", "49.61375409", "20.46968677", "", "", ""));
        regions.add(new Zona("SK04", "Vychodne Slovensko", "SK", "19.86903577",
                "48.33377109", "49.46083409", "22.56566477", "", "", ""));
        // The cod here has three characters while pnom is still "TR", so sorting places "TR
        // Istanbul" between "TR Hatay" and "TR Izmir" regardless of the code's length.
        regions.add(new Zona("TR1", "Istanbul", "TR", "27.97479978",
                "40.79050008", "41.58040008", "29.93959978", "", "", ""));
        regions.add(new Zona("TR21", "Tekirdag", "TR", "26.03299977",
                "40.54320008", "42.10501508", "28.15639978", "", "", ""));
        regions.add(new Zona("TR22", "Balikesir", "TR", "25.66519977",
                "39.06390008", "40.76110008", "28.99769978", "", "", ""));
        regions.add(new Zona("TR31", "Izmir", "TR", "26.19399977",
                "37.82130008", "39.37740008", "28.51269978", "", "", ""));
        regions.add(new Zona("TR32", "Aydin", "TR", "27.00099977",
                "36.29240008", "38.50400008", "30.11239978", "", "", ""));
        regions.add(new Zona("TR33", "Manisa", "TR", "27.14439977",
                "37.79540008", "39.91650008", "31.77039978", "", "", ""));
        regions.add(new Zona("TR41", "Bursa", "TR", "28.11329978",
                "39.04970008", "40.59990008", "32.06729978", "", "", ""));
        regions.add(new Zona("TR42", "Kocaeli", "TR", "28.77879978",
                "40.14340008", "41.21640008", "32.58149978", "", "", ""));
        regions.add(new Zona("TR51", "Ankara", "TR", "30.83049978",
                "38.64520008", "40.71260008", "33.87329978", "", "", ""));
        regions.add(new Zona("TR52", "Konya", "TR", "31.28949978",
                "36.45630008", "39.32440008", "34.54339978", "", "", ""));
        regions.add(new Zona("TR61", "Antalya", "TR", "29.26269978",
                "36.09250008", "38.50910008", "32.64459978", "", "", ""));
        regions.add(new Zona("TR62", "Adana", "TR", "32.56079978",
                "36.01670008", "38.39240008", "36.42829978", "", "", ""));
        regions.add(new Zona("TR63", "Hatay", "TR", "35.77919978",
                "35.80750008", "38.58820008", "37.75999978", "", "", ""));
        regions.add(new Zona("TR71", "Kirikkale", "TR", "33.19939978",
                "37.39000008", "40.33280008", "35.27269978", "", "", ""));
        regions.add(new Zona("TR72", "Kayseri", "TR", "34.06769978",
                "37.75870008", "40.50210008", "38.75589979", "", "", ""));
        regions.add(new Zona("TR81", "Zonguldak", "TR", "31.30739978",
                "41.00430008", "41.84760008", "33.10929978", "", "", ""));
        regions.add(new Zona("TR82", "Kastamonu", "TR", "32.33829978",
                "40.27060008", "42.09540008", "35.50529978", "", "", ""));
        regions.add(new Zona("TR83", "Samsun", "TR", "33.96509978",
                "39.90490008", "41.73690008", "37.66869978", "", "", ""));
        regions.add(new Zona("TR90", "Trabzon", "TR", "36.70319978",
                "39.87000008", "41.52420008", "42.59709979", "", "", ""));
        regions.add(new Zona("TRA1", "Erzurum", "TR", "38.29509978",
                "39.01570008", "40.96920008", "42.66839979", "", "", ""));
        regions.add(new Zona("TRA2", "Agri", "TR", "42.11609979",
                "38.91800008", "41.60240008", "44.81739979", "", "", ""));
        regions.add(new Zona("TRB1", "Malatya", "TR", "37.26739978",
                "37.87800008", "39.61740008", "41.32509979", "", "", ""));
        regions.add(new Zona("TRB2", "Van", "TR", "41.11519979", "36.96610008",
                "39.50940008", "44.81759979", "", "", ""));
        regions.add(new Zona("TRC1", "Gaziantep", "TR", "36.45979978",
                "36.63300008", "38.20620008", "39.26339979", "", "", ""));
        regions.add(new Zona("TRC2", "Sanliurfa", "TR", "37.83519978",
                "36.66730008", "38.72780008", "41.36519979", "", "", ""));
        regions.add(new Zona("TRC3", "Mardin", "TR", "39.92309979",
                "36.90880008", "38.56320008", "43.47259979", "", "", ""));
        regions.add(new Zona("UA01", "Kyivs'ka", "UA", "29.26954278",
                "49.18014909", "51.53084209", "32.16300978", "", "", ""));
        regions.add(new Zona("UA02", "Western Ukraine", "UA", "22.13728177",
                "47.72401009", "51.96957409", "30.02375778", "", "", ""));
        regions.add(new Zona("UA03", "North-Eastern Ukraine", "UA",
                "30.48694578", "46.86748509", "52.38003909", "40.22819879", "", "", ""));
        regions.add(new Zona("UA04", "South-Eastern Ukraine", "UA",
                "28.21282978", "44.38700909", "50.22909509", "37.24640678", "", "", ""));
        regions.add(new Zona("UKC1", "Tees Valley and Durham", "UK",
                "-2.355588253", "54.4512791", "54.9187661", "-0.788792252", "", "", ""));
        regions.add(new Zona("UKC2", "Northumberland and Tyne and Wear", "UK",
                "-2.689232253", "54.7827491", "55.8111181", "-1.347511252", "", "", ""));
        regions.add(new Zona("UKD1", "Cumbria", "UK", "-3.639705254",
                "54.0443231", "55.1885951", "-2.159391253", "", "", ""));
        regions.add(new Zona("UKD2", "Cheshire", "UK", "-3.109345254",
                "52.94728109", "53.4803241", "-1.974793253", "", "", ""));
        regions.add(new Zona("UKD3", "Greater Manchester", "UK", "-2.730056253",
                "53.32742309", "53.6852841", "-1.909583253", "", "", ""));
        regions.add(new Zona("UKD4", "Lancashire", "UK", "-3.059089254",
                "53.4828111", "54.2396201", "-2.045035253", "", "", ""));
        regions.add(new Zona("UKD5", "Merseyside", "UK", "-3.200684254",
                "53.29659909", "53.6982541", "-2.576719253", "", "", ""));
        regions.add(new Zona("UKE1", "East Riding and North Lincolnshire",
                "UK", "-1.103510252", "53.4343221", "54.1761551", "0.148704749", "", "", ""));
        regions.add(new Zona("UKE2", "North Yorkshire", "UK", "-2.563384253",
                "53.6211401", "54.5588841", "-0.212869251", "", "", ""));
        regions.add(new Zona("UKE3", "South Yorkshire", "UK", "-1.822189253",
                "53.30159809", "53.6611671", "-0.865271252", "", "", ""));
        regions.add(new Zona("UKE4", "West Yorkshire", "UK", "-2.173260253",
                "53.5200461", "53.9631771", "-1.198759252", "", "", ""));
        regions.add(new Zona("UKF1", "Derbyshire and Nottinghamshire", "UK",
                "-2.033924253", "52.69654509", "53.5401801", "-0.666238251", "", "", ""));
        regions.add(new Zona("UKF2",
                "Leicestershire. Rutland and Northamptonshire", "UK",
                "-1.597508252", "51.97743209", "52.97693309", "-0.341543251", "", "", ""));
        regions.add(new Zona("UKF3", "Lincolnshire", "UK", "-0.820098252",
                "52.64050309", "53.6164091", "0.354943749", "", "", ""));
        regions.add(new Zona("UKG1",
                "Herefordshire. Worcestershire and Warwickshire", "UK",
                "-3.141221254", "51.82615309", "52.68727109", "-1.172093252", "", "", ""));
        regions.add(new Zona("UKG2", "Shropshire and Staffordshire", "UK",
                "-3.234914254", "52.30652209", "53.22626109", "-1.585592252", "", "", ""));
        regions.add(new Zona("UKG3", "West Midlands", "UK", "-2.206811253",
                "52.34789709", "52.66265109", "-1.424431252", "", "", ""));
        // Sorting gives "UK East Anglia", "UK East Riding...", "UK East Wales", then "UK Eastern
        // Scotland": the space after "East" (0x20) is below 'e', so every "East " label precedes
        // "Eastern".
        regions.add(new Zona("UKH1", "East Anglia", "UK", "-0.499442251",
                "51.93267709", "52.98047309", "1.762288751", "", "", ""));
        regions.add(new Zona("UKH2", "Bedfordshire and Hertfordshire", "UK",
                "-0.745649252", "51.59968909", "52.32295609", "0.194899749", "", "", ""));
        regions.add(new Zona("UKH3", "Essex", "UK", "-0.019700251",
                "51.45113409", "52.09267009", "1.29244975", "", "", ""));
        regions.add(new Zona("UKI1", "Inner London", "UK", "-0.258966251",
                "51.41100309", "51.61121409", "0.096852749", "", "", ""));
        regions.add(new Zona("UKI2", "Outer London", "UK", "-0.509665251",
                "51.28675509", "51.69187509", "0.333532749", "", "", ""));
        regions.add(new Zona("UKJ1", "Berkshire. Buckinghamshire and Oxfordshire",
                "UK", "-1.719469252", "51.32937609", "52.19633909", "-0.476952251", "", "", ""));
        regions.add(new Zona("UKJ2", "Surrey. East and West Sussex", "UK",
                "-0.957355252", "50.72251909", "51.47152709", "0.86744075", "", "", ""));
        regions.add(new Zona("UKJ3", "Hampshire and Isle of Wight", "UK",
                "-1.956886253", "50.57482509", "51.38384609", "-0.729540252", "", "", ""));
        regions.add(new Zona("UKJ4", "Kent", "UK", "0.033885749",
                "50.91113709", "51.48716409", "1.44986275", "", "", ""));
        regions.add(new Zona("UKK1", "Gloucestershire. Wiltshire and North Somerset",
                "UK", "-2.994943254", "50.94503809", "52.11259509", "-1.486074252", "", "", ""));
        regions.add(new Zona("UKK2", "Dorset and Somerset", "UK", "-3.840378254",
                "50.51358709", "51.32857809", "-1.681817252", "", "", ""));
        regions.add(new Zona("UKK3", "Cornwall and Isles of Scilly", "UK",
                "-6.378656257", "49.88260309", "50.93125909", "-4.165339255", "", "", ""));
        regions.add(new Zona("UKK4", "Devon", "UK", "-4.679316255",
                "50.20227709", "51.24632909", "-2.887087254", "", "", ""));
        regions.add(new Zona("UKL1", "West Wales and The Valleys", "UK",
                "-5.353331256", "51.47188609", "53.4299621", "-2.958938254", "", "", ""));
        regions.add(new Zona("UKL2", "East Wales", "UK", "-3.929209255",
                "51.38112609", "53.35705609", "-2.650214253", "", "", ""));
        regions.add(new Zona("UKM1", "North Eastern Scotland", "UK",
                "-3.801628254", "56.7472651", "57.7246861", "-1.768521253", "", "", ""));
        regions.add(new Zona("UKM2", "Eastern Scotland", "UK", "-4.854504255",
                "55.1084251", "56.9869351", "-2.034455253", "", "", ""));
        regions.add(new Zona("UKM3", "South Western Scotland", "UK",
                "-5.187311256", "54.6340281", "56.3318791", "-2.857303254", "", "", ""));
        regions.add(new Zona("UKM4", "Highlands and Islands", "UK",
                "-8.648509259", "55.2746371", "60.8459971", "-0.733569252", "", "", ""));
        regions.add(new Zona("UKN0", "Northern Ireland", "UK", "-8.177717258",
                "54.0228811", "55.3126751", "-5.432802256", "", "", ""));

        // The key joins pnom and nom with a space and compares it case-sensitively by code unit,
        // so uppercase letters precede lowercase ones and accented capitals such as Å, Î and Ö
        // follow all ASCII letters. The sort is stable, so equal keys keep their insertion order.
        Collections.sort(regions, new Comparator<Zona>() {
            @Override
            public int compare(Zona zona1, Zona zona2) {
                // String concatenation turns a null pnom or nom into the text "null" rather than
                // throwing, so such an entry would still sort, under "null".
                String str1 = zona1.getPnom() + " " + zona1.getNom();
                String str2 = zona2.getPnom() + " " + zona2.getNom();
                return str1.compareTo(str2);
            }

        });
        // The returned list belongs to the caller; changing pnom or nom afterwards does not
        // re-sort it.
        return regions;
    }

    /**
     * Produces one label per list element, pnom then a space then nom, with index i matching
     * zonas.get(i), so a position chosen in the array maps straight back to the list element. An
     * empty list gives an empty array; a null list throws NullPointerException at size().
     */
    public static CharSequence[] getArray(ArrayList<Zona> zonas) {
        // Sized from the list before the loop, so the list must not change size while labels are
        // being built, or get(i) fails or trailing elements are left out.
        String[] tmp = new String[zonas.size()];
        for (int i = 0; i < tmp.length; i++) {
            Zona z = zonas.get(i);
            // Same text the getRegiones comparator sorts on, so labels from getRegiones come out
            // in ascending order; for getPaises, where pnom equals cod, a label reads like "AD
            // Andorra" and the labels follow cod order.
            tmp[i] = z.getPnom() + " " + z.getNom();
        }
        // The String[] is returned through array covariance as CharSequence[]; storing a
        // CharSequence that is not a String into it later throws ArrayStoreException.
        return tmp;
    }

    /**
     * Builds a new LatLng from the top pair, the north-east corner for every catalogue entry since
     * latTop and lonTop are the larger values there. LatLng clamps latitude to -90..90 and wraps
     * longitude into -180..180, which leaves the catalogue values unchanged.
     */
    public LatLng getTop() {
        return new LatLng(latTop, lonTop);
    }

    /**
     * Builds a new LatLng from the bottom pair, the south-west corner; for an entry whose bottom
     * strings failed to parse this is (0.0, 0.0). Together with getTop it gives the two opposite
     * corners of the box.
     */
    public LatLng getBottom() {
        return new LatLng(latBottom, lonBottom);
    }
}
