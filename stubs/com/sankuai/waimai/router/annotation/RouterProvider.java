// Stand-in for WMRouter's @RouterProvider (com.sankuai.waimai.router:router, not served): marks the
// static method that supplies a service instance. Nothing reads it at run time; the provider method
// is named in src/main/resources/META-INF/router/services.txt.
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RouterProvider {
}
