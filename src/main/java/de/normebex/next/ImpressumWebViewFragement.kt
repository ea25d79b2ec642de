/*
 * Changes only pageUrl; all other behaviour comes from DatenschutzWebViewFragement.
 */
package de.normebex.next

class ImpressumWebViewFragement : DatenschutzWebViewFragement() {

    override val pageUrl = "https://www.agency.example/de/service/impressum"

}
