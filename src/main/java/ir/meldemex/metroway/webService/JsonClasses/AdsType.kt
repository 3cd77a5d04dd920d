/*
 * Ad categories, where valueOf must match these lowercase names exactly.
 */
package ir.meldemex.metroway.webService.JsonClasses

enum class AdsType(){
    main,routing,route,other
}
