function J = Polar_Jones(img, A, t, p, theta)
% POLAR_JONES scene radiance of img taken through a linear polarizer at theta
% to the airlight's plane of polarization, p the airlight's degree of
% polarization. Jones calculus: the polarizer passes |M*[1;0]|^2 of the
% polarized airlight and half of the unpolarized light.
c = cos(theta);
s = sin(theta);
M = [c^2, c * s; c * s, s^2];
passed = norm(M * [1; 0])^2;
airlight = reshape(A, 1, 1, 3) .* (1 - t) * ((1 - p) + 2 * p * passed);
J = (img - airlight) ./ t;
end
