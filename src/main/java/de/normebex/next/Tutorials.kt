/*
 * Defines each tutorial's content as an enum constant that holds one TutorialPage: a title, a
 * drawable key visual and an ordered list of TutorialItem steps, shown in list order. In every
 * page only the first item sets an icon, and it is always the swipe drawable; the other items
 * leave icon out. Bodies contain inline HTML tags such as <b>, <strong> and <br/>, so they are not
 * plain text.
 */
package de.normebex.next

/**
 * Each constant's page is built once, when the enum class loads. Enum names and declaration order
 * are part of the type, so renaming or reordering constants changes what valueOf and ordinal
 * return.
 */
enum class Tutorials(val page: TutorialPage) {
    /**
     * Three steps: the live sky view, holding the phone up to the sky, and tapping an object to
     * open the Info-Box.
     */
    StarLiveViewTutorial( TutorialPage(
        title = "Star View",
        keyVisual = R.drawable.bg_sternenhimmel,
        items = listOf(
            TutorialItem(
                title = "Sternenhimmel Live",
                body = "Mit dieser Funktion kannst du den Himmel erkunden und dir anzeigen lassen, was du genau da oben siehst.",
                icon = R.drawable.ic_swipe_tutorial
            ),
            TutorialItem(
                title = "Der Blick zum Himmel",
                body = "Halte einfach dein Smartphone zum Himmel und schau auf das Display. Jetzt solltest du je nach Position verschiedene Objekte sehen können."
            ),
            TutorialItem(
                title = "Was ist was?",
                body = "Berührst du nun ein Objekt, erklärt dir die <strong>Info-Box</strong>, um welchen Himmelskörper es sich handelt. Viel Spaß!"
            )
        )
    )),

    /**
     * Three steps: the next ISS pass for the current location using GPS and camera, following the
     * direction arrow, and reading the pass time in the Info-Box.
     */
    ISSNextViewTutorial( TutorialPage(
        title = "ISS Next View",
        keyVisual = R.drawable.kv_iss_next_view_tutorial,
        items = listOf(
            TutorialItem(
                title = "Der nächste ISS-Überflug",
                body = "<b>ISS Next View</b> zeigt dir den nächsten Überflug der ISS für deinen aktuellen Standort an – und zwar mit Hilfe des GPS-Empfängers und der Kamera deines Smartphones.",
                icon = R.drawable.ic_swipe_tutorial
            ),
            TutorialItem(
                title = "Folge dem Pfeil",
                body = "Halte das Smartphone mit der Kamera in eine beliebige Richtung und folge der Richtungsanzeige. Der bevorstehende Überflug wird dir als Bahnkurve angezeigt."
            ),
            TutorialItem(
                title = "Noch mehr Infos?",
                body = "Die <b>Info-Box</b> am unteren Bildschirmrand zeigt dir an, wann die ISS zu sehen sein wird.<br/>Viel Spaß!"
            )
        )
    )),

    /**
     * Three steps: upcoming sightings at the current location, a table per sighting with times,
     * duration, altitude and direction, and picking another location from a list.
     */
    ISSSichtungenTutorial( TutorialPage(
        title = "ISS-Sichtungen",
        keyVisual = R.drawable.kv_iss_sichtungen_tutorial,
        items = listOf(
            TutorialItem(
                title = "Wann sehe ich die ISS?",
                body = "<b>ISS-Sichtungen</b> zeigt dir, wann du die ISS an deinem aktuellen Standort die nächsten Male sehen kannst.",
                icon = R.drawable.ic_swipe_tutorial
            ),
            TutorialItem(
                title = "Wie lange und woher?",
                body = "Zu jeder Sichtung werden dir in einer Tabelle die Zeiten, Dauer der Sichtbarkeit, Höhe der ISS über dem Horizont und die Richtung, aus der die ISS kommt, angezeigt."
            ),
            TutorialItem(
                title = "Anderer Standort",
                body = "Möchtest du wissen, wann die ISS an einem anderen Ort gesehen werden kann? Dann kannst du über eine Liste den entsprechenden Standort aussuchen."
            )
        )
    )),

    /**
     * The only page with two steps: find the current ISS position by following the arrow, then
     * read the radar display's blue incoming line and orange outgoing line.
     */
    ISSPositionTutorial( TutorialPage(
        title = "ISS-Position",
        keyVisual = R.drawable.kv_iss_position_tutorial,
        items = listOf(
            TutorialItem(
                title = "Wo ist die ISS?",
                body = "Mit dieser Funktion kannst du dir die momentane Position der ISS direkt auf deinem Display anzeigen lassen. Halte dafür einfach dein Smartphone in eine beliebige Richtung und folge dem Pfeil.",
                icon = R.drawable.ic_swipe_tutorial
            ),
            TutorialItem(
                title = "Position und Bahn",
                body = "Du hast die ISS gefunden, wenn die große <strong>Radar-Anzeige</strong> erscheint. Die blaue Linie zeigt dir die Richtung, aus der die ISS kommt, und die orange Linie, in welche Richtung sie fliegen wird."
            )
        )
    )),

    /**
     * Three steps: dragging the globe, reading the white marker with the blue travelled track and
     * orange upcoming track, and an Info-Box with position, speed and height.
     */
    ISSWorldTutorial( TutorialPage(
        title = "ISS Livemap",
        keyVisual = R.drawable.kv_iss_live_tutorial,
        items = listOf(
            TutorialItem(
                title = "Aktuelle Position",
                body = "<b>ISS Livemap</b> zeigt dir die aktuelle Position der ISS über der Erde an. Wische einfach mit dem Finger über den Globus, um ihn zu bewegen.",
                icon = R.drawable.ic_swipe_tutorial
            ),
            TutorialItem(
                title = "Flugbahn der ISS",
                body = "An dem weißen Kreis kannst du sehen, wo sich die ISS gerade befindet. Die blaue Linie zeigt die schon zurückgelegte und die orange die noch kommende Flugbahn der ISS."
            ),
            TutorialItem(
                title = "Mehr Infos",
                body = "In der Info-Box am unteren Bildschirmrand findest du zudem Infos zur ISS-Position sowie zu Geschwindigkeit und Höhe."
            )
        )
    ))

}
