// Stand-in for WMRouter's @RouterService (com.sankuai.waimai.router:router, not served).
// WMRouter's annotation processor is absent: services are listed by hand in
// src/main/resources/META-INF/router/services.txt, and Router checks at lookup time that each
// listed class carries this annotation (hence RUNTIME retention).
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {
}
